/*
 * Closed set of navigation targets, each carrying the data its destination needs; four pass a
 * Transfer, while the detail-screen variant passes scheduling fields instead.
 */
package fr.solbera.wallettransfer.transfer

import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.util.Date

sealed class TransferNavigationEvent {
    data class GoToTransferDetailScreen(
        val startDate: Date,
        val frequency: TransferFrequency,
        val endDate: Date?,
        val label: String?,
        val isLargeTransfer: Boolean,
    ) : TransferNavigationEvent()

    data class GoToTransferRecapScreen(val transfer: Transfer) : TransferNavigationEvent()
    data class GoToAddDocumentForLargeTransferScreen(val transfer: Transfer) : TransferNavigationEvent()
    data class GoToNewBeneficiaryScreen(
        val transfer: Transfer,
        val beneficiaryName: String?,
    ) : TransferNavigationEvent()

    /**
     * Only this variant takes a nullable transfer, so the beneficiaries screen can be opened
     * without one.
     */
    data class GoToBeneficiariesScreen(val transfer: Transfer?) : TransferNavigationEvent()
}
