/*
 * One-shot events that LogInViewModel pushes to the log-in screen: three kinds of snackbar and a
 * log-out.
 */
package fr.solbera.login.login

sealed class LogInActionEvent {

    data class ShowErrorSnackbar(val throwable: Throwable? = null) : LogInActionEvent()

    data object LogOut : LogInActionEvent()

    data object ShowAuthSecurityFailedSnackbar : LogInActionEvent()

    data object ShowAutomaticLogOutErrorSnackbar : LogInActionEvent()
}
