/*
 * Navigation outcomes of password authentication: open the forgotten-password screen with an
 * optional email, or go back after success.
 */
package fr.solbera.security.passwordauthentication

sealed class PasswordAuthenticationNavigationEvent {
    data class GoToForgottenPasswordScreen(val userEmail: String?) : PasswordAuthenticationNavigationEvent()

    data object GoBackAfterSuccessfulAuthentication : PasswordAuthenticationNavigationEvent()
}
