/*
 * Screen state holding only whether the wrong-password error is shown.
 */
package fr.solbera.security.passwordauthentication

data class PasswordAuthenticationViewState(
    val showWrongPasswordError: Boolean = false
)
