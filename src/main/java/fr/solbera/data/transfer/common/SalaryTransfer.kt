/*
 * Holds a salary transfer's data as a Parcelable Transfer subtype, with most fields mutable and
 * the currency fixed at creation.
 */
package fr.solbera.data.transfer.common

import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class SalaryTransfer(
  val childId: Long? = null,
  var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
  var childBeneficiary: WalletBeneficiary? = null,
  var childAmount: BigDecimal? = null,
  val childCurrency: String = "EUR",
  var childLabel: String? = null,
  var childDocuments: List<TransferDocument>? = null,
  val salaryId: Long? = null,
): Transfer()
