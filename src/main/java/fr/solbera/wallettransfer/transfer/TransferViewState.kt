/*
 * Models the transfer screen as either a loading placeholder or one snapshot of the form. The
 * snapshot has only val fields, so any change means building a new instance, for example with
 * copy.
 */
package fr.solbera.wallettransfer.transfer

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.models.Document
import fr.solbera.data.wallettransfer.models.TransferFrequency
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import java.util.Date

sealed class TransferViewState {
    @StabilityInferred(parameters = 1)
    data object Loading : TransferViewState()
    /**
     * The raw amount text and its cursor index are held beside the transfer object. startDate and
     * frequency are always required, while document, accounts, end date and label may be null.
     */
    @StabilityInferred(parameters = 0)
    data class Transfer(
        val transfer: fr.solbera.data.transfer.common.Transfer,
        val amountString: String?,
        val amountCursorIndex: Int?,
        val document: Document?,
        val senderBankAccount: ChronosBankAccount?,
        val beneficiary: WalletBeneficiary?,
        val startDate: Date,
        val frequency: TransferFrequency,
        val endDate: Date?,
        val label: String?,
        val transferEnabled: Boolean
    ) : TransferViewState()
}
