/*
 * Groups the edit screen's callbacks: three of them receive a field's new text, and
 * onConfirmClicked takes no input.
 */
package fr.solbera.wallettransfer.transferInitiations.edit.models

data class EditTransferInitiationViewAction(
    val onAmountChanged: (String) -> Unit,
    val onDateChanged: (String) -> Unit,
    val onLabelChanged: (String) -> Unit,
    val onConfirmClicked: () -> Unit
)
