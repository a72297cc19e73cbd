/*
 * One-shot outcomes of a reset request, shown by the fragment as snackbars.
 */
package fr.solbera.login.forgetPassword

sealed class ForgetPasswordActionEvent {
    data object PasswordResetSuccessful : ForgetPasswordActionEvent()
    data object ForgetPasswordFailedError : ForgetPasswordActionEvent()
}
