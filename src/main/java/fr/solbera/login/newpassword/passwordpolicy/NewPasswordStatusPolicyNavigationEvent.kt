/*
 * Navigation events sent by the password-policy view model. GoToNewPassword carries the
 * renew-password status forward.
 */
package fr.solbera.login.newpassword.passwordpolicy

import fr.solbera.core.login.AccountRepository.RenewPasswordStatus

sealed class NewPasswordStatusPolicyNavigationEvent {
  data class GoToNewPassword(val renewPasswordStatus: RenewPasswordStatus) : NewPasswordStatusPolicyNavigationEvent()
}
