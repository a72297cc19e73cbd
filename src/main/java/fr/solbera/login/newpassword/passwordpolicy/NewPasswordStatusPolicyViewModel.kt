/*
 * Turns a reset-password click into a GoToNewPassword event carrying the given status. The event
 * is pushed through the base view model for the fragment to observe.
 */
package fr.solbera.login.newpassword.passwordpolicy

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository.RenewPasswordStatus
import kotlin.Unit

class NewPasswordStatusPolicyViewModel :
  BaseViewModel<Unit, NewPasswordStatusPolicyNavigationEvent, Unit>() {
  fun onResetPasswordClicked(renewPasswordStatus: RenewPasswordStatus) {
    pushNavigationEvent(NewPasswordStatusPolicyNavigationEvent.GoToNewPassword(renewPasswordStatus))
  }
}
