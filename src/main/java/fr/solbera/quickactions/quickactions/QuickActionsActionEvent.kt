/*
 * Sealed set of UI action events: an error snackbar carrying a throwable, or a loading-indicator
 * toggle.
 */
package fr.solbera.quickactions.quickactions

sealed class QuickActionsActionEvent {
    data class ShowErrorSnackbar(val throwable: Throwable) : QuickActionsActionEvent()
    data class ShowOrHideLoading(val showLoading: Boolean) : QuickActionsActionEvent()
}
