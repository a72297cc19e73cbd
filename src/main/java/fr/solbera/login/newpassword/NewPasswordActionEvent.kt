/*
 * Closed set of outcomes a new-password action can report: a renew-password status, a switch to
 * web-view login, or a thrown failure.
 */
package fr.solbera.login.newpassword

import fr.solbera.core.login.AccountRepository

sealed class NewPasswordActionEvent {
    data class Success(val renewPasswordStatus: AccountRepository.RenewPasswordStatus) : NewPasswordActionEvent()
    data object LogInWithWebView : NewPasswordActionEvent()

    data class Error(val throwable: Throwable) : NewPasswordActionEvent()
}
