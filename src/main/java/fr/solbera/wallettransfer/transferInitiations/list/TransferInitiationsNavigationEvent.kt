/*
 * Navigation targets: back to the main screen, flagged when arriving after a transfer
 * confirmation, or into the details of one selected TransferInitiation.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import fr.solbera.data.wallettransfer.models.TransferInitiation

sealed class TransferInitiationsNavigationEvent {

    data class GoToMainScreen(
        val isFromTransferConfirmation: Boolean,
    ) : TransferInitiationsNavigationEvent()

    data class GoToTransferDetailsScreen(
        val transferInitiation: TransferInitiation,
    ): TransferInitiationsNavigationEvent()
}
