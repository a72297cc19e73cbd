/*
 * Sealed hierarchy of password authentication events; the snackbar error case optionally carries
 * its cause.
 */
package fr.solbera.security.passwordauthentication

sealed class PasswordAuthenticationActionEvent {
    /**
     * The throwable defaults to null, so callers may omit it.
     */
    data class ShowErrorSnackbar(val throwable: Throwable? = null) : PasswordAuthenticationActionEvent()
}
