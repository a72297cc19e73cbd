/*
 * Carries the data of a document-backed refund transfer as a parcelable Transfer subtype, so it
 * can be passed through Android Parcels and Bundles.
 */
package fr.solbera.data.transfer.common

import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Only childId and childCurrency are read-only; currency defaults to EUR and the remaining fields
 * start as null or a default WalletTransferBankAccount.
 */
@Parcelize
data class DocumentRefundTransfer(
    val childId: Long? = null,
    var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
    var childBeneficiary: WalletBeneficiary? = null,
    var childAmount: BigDecimal? = null,
    val childCurrency: String = "EUR",
    var childLabel: String? = null,
    var childDocuments: List<TransferDocument>? = null,
) : Transfer()
