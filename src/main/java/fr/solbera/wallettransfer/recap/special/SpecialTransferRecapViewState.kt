/*
 * States the special transfer recap screen renders: Loading, Error with an optional cause, or
 * Recap with the transfer, the entered amount text and its cursor position (both nullable), the
 * authentication mode and a validity flag.
 */
package fr.solbera.wallettransfer.recap.special

import fr.solbera.data.transfer.common.Transfer
import fr.solbera.data.wallettransfer.models.TransferAuthenticationMode

sealed class SpecialTransferRecapViewState {

    data object Loading : SpecialTransferRecapViewState()

    data class Error(
        val throwable: Throwable?
    ) : SpecialTransferRecapViewState()

    data class Recap(
        val transfer: Transfer,
        val amountString: String?,
        val amountCursorIndex: Int?,
        val authenticationMode: TransferAuthenticationMode,
        val isTransferValid: Boolean
    ) : SpecialTransferRecapViewState()
}
