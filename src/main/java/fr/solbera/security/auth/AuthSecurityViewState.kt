/*
 * Screen state: whether biometric unlock is offered, and whether the last code was rejected.
 */
package fr.solbera.security.auth

data class AuthSecurityViewState(
    val hasBiometric: Boolean,
    val twoDifferentCodeError: Boolean = false
)
