/*
 * The one navigation outcome of the security check: moving past this screen.
 */
package fr.solbera.security.auth

sealed class AuthSecurityNavigationEvent {
    data object GoToNextScreen : AuthSecurityNavigationEvent()
}
