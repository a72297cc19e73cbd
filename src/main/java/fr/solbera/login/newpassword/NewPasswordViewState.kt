/*
 * Immutable state of the new-password form: both entered passwords, error and hint flags, and a
 * loading flag.
 */
package fr.solbera.login.newpassword

/**
 * Defaults describe an empty, idle form with no errors shown.
 */
data class NewPasswordViewState(
    val userFirstName: String = "",
    val password: String = "",
    val showErrorPasswordIsTooShort: Boolean = false,
    val showPasswordFieldHint: Boolean = false,
    val showPasswordFieldTitle: Boolean = false,
    val showConfirmPasswordFieldHint: Boolean = false,
    val showConfirmPasswordFieldTitle: Boolean = false,
    val confirmPassword: String = "",
    val showErrorPasswordDontMatch: Boolean = false,
    val showLoading: Boolean = false,
)
