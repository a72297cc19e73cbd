/*
 * Carries the data of a document-backed transfer as a parcelable Transfer subtype, with the same
 * fields and defaults as DocumentRefundTransfer but as a separate type.
 */
package fr.solbera.data.transfer.common

import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Equality and copy come from the data class, so two instances with equal fields compare equal
 * even when the var fields were set at different times.
 */
@Parcelize
data class DocumentTransfer(
    val childId: Long? = null,
    var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
    var childBeneficiary: WalletBeneficiary? = null,
    var childAmount: BigDecimal? = null,
    val childCurrency: String = "EUR",
    var childLabel: String? = null,
    var childDocuments: List<TransferDocument>? = null,
) : Transfer()
