/*
 * Closed set of states for the transfer recap screen: loading, a filled recap, or an error.
 */
package fr.solbera.wallettransfer.recap.standard

import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode

sealed class TransferRecapViewState {
    data object Loading : TransferRecapViewState()
    data class Recap(
        val transfer: Transfer,
        val documentsCount: Int,
        val authenticationMode: TransferAuthenticationMode,
        val isTransferValid: Boolean,
    ) : TransferRecapViewState()

    /**
     * The throwable is nullable, so an error state can be built without a cause.
     */
    data class Error(val throwable: Throwable?) : TransferRecapViewState()
}
