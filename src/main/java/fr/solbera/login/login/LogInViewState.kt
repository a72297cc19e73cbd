/*
 * Login screen state: its pages, the page shown, and a loading flag that starts off.
 */
package fr.solbera.login.login

data class LogInViewState(
    val pages: List<LogInPage>,
    val pageShown: LogInPage,
    val showLoading: Boolean = false,
)
