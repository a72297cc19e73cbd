/*
 * Events that ask the pick-document screen to show an error snackbar for a throwable.
 */
package fr.solbera.transactions.pickdocument

sealed class PickDocumentActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : PickDocumentActionEvent()
}
