/*
 * Models the edit screen's state as either Initial, which carries nothing, or
 * EditTransferInitiation, which carries the view to render.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import fr.solbera.wallettransfer.transferInitiations.edit.models.EditTransferInitiationView

sealed class EditTransferInitiationViewState {

    data object Initial : EditTransferInitiationViewState()

    data class EditTransferInitiation(
        val editTransferInitiationView: EditTransferInitiationView
    ) : EditTransferInitiationViewState()
}
