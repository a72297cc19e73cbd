/*
 * Flags rendered by the fragment for loading and inline email errors.
 */
package fr.solbera.login.forgetPassword

data class ForgetPasswordViewState(
    val showLoading: Boolean = false,
    val showEmailIsEmptyError: Boolean = false,
    val showInvalidEmailError: Boolean = false
)
