/*
 * Sealed set of UI actions, with one case: an error snackbar for a throwable.
 */
package fr.solbera.newdocument.newdocument

sealed class NewDocumentActionEvent {
    data class ShowErrorSnackbar(val throwable: Throwable) : NewDocumentActionEvent()
}
