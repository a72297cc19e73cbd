/*
 * Action event for this screen, wrapping a throwable to report as an error.
 */
package fr.solbera.login.noappaccess

sealed class NoAppAccessActionEvent {
  data class Error(val throwable: Throwable) : NoAppAccessActionEvent()
}
