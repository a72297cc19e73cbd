/*
 * Parcelable transfer kind that holds its own copies of the shared transfer fields, defaulting to
 * euro currency and an empty sender account. Its companion converts a scheduled transfer by
 * copying sender account, beneficiary, amount, currency and label.
 */
package fr.solbera.data.transfer.common

import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleTransfer(
    val childId: Long? = null,
    var childSenderBankAccount: WalletTransferBankAccount = WalletTransferBankAccount(),
    var childBeneficiary: WalletBeneficiary? = null,
    var childAmount: BigDecimal? = null,
    val childCurrency: String = "EUR",
    var childLabel: String? = null,
    var childDocuments: List<TransferDocument>? = null
): Transfer() {
    companion object {
        fun fromScheduledTransfer(scheduledTransfer: ScheduledTransfer): SimpleTransfer {
            // Id is passed as null and documents are not passed, so the result has no id and no
            // documents.
            return SimpleTransfer(
                null,
                scheduledTransfer.senderBankAccount,
                scheduledTransfer.childBeneficiary,
                scheduledTransfer.childAmount,
                scheduledTransfer.childCurrency,
                scheduledTransfer.childLabel
            )
        }
    }
}
