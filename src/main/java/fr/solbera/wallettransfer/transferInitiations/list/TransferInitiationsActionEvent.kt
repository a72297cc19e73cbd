/*
 * One-off UI actions: two snackbar confirmations, a dialog request, and an error carrying its
 * Throwable. Being sealed, a `when` expression over them must cover all four.
 */
package fr.solbera.wallettransfer.transferInitiations.list

sealed class TransferInitiationsActionEvent {

    data object ShowSnackBackConfirmationSuccess : TransferInitiationsActionEvent()

    data object ShowSnackBackTransferDeleted : TransferInitiationsActionEvent()

    data object ShowDialog : TransferInitiationsActionEvent()

    data class Error(val throwable: Throwable) : TransferInitiationsActionEvent()
}
