/*
 * Closed set of states for showing scheduled transfers: loading, none found, a populated list, or
 * a failure carrying its cause.
 */
package fr.solbera.wallettransfer.scheduledtransfers

import fr.solbera.data.transfer.common.ScheduledTransfer

sealed class ScheduledTransfersViewState {
    data object Loading : ScheduledTransfersViewState()
    data object NoScheduledTransfer : ScheduledTransfersViewState()
    /**
     * Pairs the list with a refresh flag, so a refresh can be signalled without leaving this
     * state.
     */
    data class ScheduledTransfers(
        val scheduledTransfers: List<ScheduledTransfer>,
        val isRefreshing: Boolean,
    ) : ScheduledTransfersViewState()

    data class Error(val error: Throwable) : ScheduledTransfersViewState()
}
