/*
 * One-off UI events for the biller connections screen: an error snackbar carrying its throwable,
 * or a deletion confirmation.
 */
package fr.solbera.billers.connections

sealed class BillerConnectionsActionEvent {
    data class ShowErrorSnackbar(val throwable: Throwable) : BillerConnectionsActionEvent()
    data object ShowBillerConnectionDeletedSuccessfullySnackbar : BillerConnectionsActionEvent()
}
