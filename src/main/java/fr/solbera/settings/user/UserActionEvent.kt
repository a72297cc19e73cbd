/*
 * One-off actions for the user screen: show an error snackbar, or log out.
 */
package fr.solbera.settings.user

sealed class UserActionEvent {
    data object ShowErrorSnackbar : UserActionEvent()
    data object LogOut : UserActionEvent()
}
