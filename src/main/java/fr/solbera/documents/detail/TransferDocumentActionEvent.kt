/*
 * Declares transfer events; its single case carries the Throwable for an error snackbar.
 */
package fr.solbera.documents.detail

sealed class TransferDocumentActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : TransferDocumentActionEvent()
}
