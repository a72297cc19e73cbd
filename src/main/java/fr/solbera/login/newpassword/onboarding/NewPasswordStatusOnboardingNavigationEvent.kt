/*
 * Navigation events the onboarding view model emits; the only event carries the renew-password
 * status forward.
 */
package fr.solbera.login.newpassword.onboarding

import fr.solbera.core.login.AccountRepository

sealed class NewPasswordStatusOnboardingNavigationEvent {
    data class GoToNewPassword(
        val renewPasswordStatus: AccountRepository.RenewPasswordStatus
    ) : NewPasswordStatusOnboardingNavigationEvent()
}
