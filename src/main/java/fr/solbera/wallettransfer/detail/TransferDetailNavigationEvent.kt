package fr.solbera.wallettransfer.detail

import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.util.Date

/**
 * Represents all navigation event that [TransferDetailScreenContainer] can handle
 * and react.
 */
sealed class TransferDetailNavigationEvent {
    /**
     * Show screen to see transfer summary.
     *
     * @param startDate defines date where the recurring transfer starting.
     * @param frequency defines periodicity of the recurring transfer.
     * @param endDate defines date where the recurring transfer ending.
     * @param label defines optional label to identify the transfer.
     */
    data class GoToTransferScreen(
        val startDate: Date,
        val frequency: TransferFrequency,
        val endDate: Date?,
        val label: String?,
    ) : TransferDetailNavigationEvent()
}
