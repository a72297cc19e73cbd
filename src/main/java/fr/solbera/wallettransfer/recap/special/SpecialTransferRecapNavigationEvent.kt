/*
 * Navigation targets for the special transfer recap screen: each of the three screen destinations
 * carries the Transfer it concerns, while OpenRequestLabelDialog carries no data.
 */
package fr.solbera.wallettransfer.recap.special

import fr.solbera.data.transfer.common.Transfer

sealed class SpecialTransferRecapNavigationEvent {

    data class GoToTransferValidatedScreen(
        val transfer: Transfer
    ) : SpecialTransferRecapNavigationEvent()

    data class GoToBeneficiariesScreen(val transfer: Transfer) : SpecialTransferRecapNavigationEvent()

    data class GoToLargeTransferValidatedScreen(
        val transfer: Transfer
    ) : SpecialTransferRecapNavigationEvent()

    data object OpenRequestLabelDialog : SpecialTransferRecapNavigationEvent()
}
