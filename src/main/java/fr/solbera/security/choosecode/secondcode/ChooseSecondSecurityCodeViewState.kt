/*
 * Screen state holding only whether the two entered codes differed.
 */
package fr.solbera.security.choosecode.secondcode

internal data class ChooseSecondSecurityCodeViewState(
    val twoDifferentCodeError: Boolean = false
)
