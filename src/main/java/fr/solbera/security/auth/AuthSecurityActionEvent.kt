/*
 * Closed set of one-off actions for the auth screen; only log-out exists.
 */
package fr.solbera.security.auth

sealed class AuthSecurityActionEvent {
    data object LogOut : AuthSecurityActionEvent()
}
