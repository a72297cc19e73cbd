/*
 * Closed set of navigation targets leaving the transfer recap screen; both validated-screen
 * variants carry the Transfer, and only the standard one can also carry a transaction id.
 */
package fr.solbera.wallettransfer.recap.standard

import fr.solbera.data.transfer.common.Transfer

sealed class TransferRecapNavigationEvent {
    data class GoToTransferValidatedScreen(
        val transfer: Transfer,
        val transactionId: Long? = null,
    ) : TransferRecapNavigationEvent()

    data class GoToLargeTransferValidatedScreen(val transfer: Transfer) : TransferRecapNavigationEvent()

    data object RestartApp : TransferRecapNavigationEvent()
}
