/*
 * Closed set of places the login flow can send the user. Each case is either a data-free singleton
 * or carries what its target screen needs, so an exhaustive `when` over it must handle every case.
 */
package fr.solbera.login.login

import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.SolberaDeepLink

sealed class LoginNavigationEvent {
    /**
     * Both deep links are nullable, so the main screen can be opened with neither, either or both.
     */
    data class GoToMainScreen(val externalDeepLink: SolberaDeepLink?, val internalDeepLink: SolberaDeepLink?) :
        LoginNavigationEvent()

    data class GoToNewPasswordScreen(val renewPasswordStatus: AccountRepository.RenewPasswordStatus) :
        LoginNavigationEvent()

    data object GoToOnboardingUserInfoScreen : LoginNavigationEvent()

    data object GoToChooseSecurityCodeScreen : LoginNavigationEvent()

    data object GoToAcceptLegalInformationsScreen : LoginNavigationEvent()

    data object GoToAcceptFATCAScreen : LoginNavigationEvent()

    data object GoToAuthSecurityScreen : LoginNavigationEvent()

    data object GoToRemediationInfoScreen : LoginNavigationEvent()

    data object GotoNoAppAccessScreen : LoginNavigationEvent()

    data object GoToOnboardingCompanyStatusScreen : LoginNavigationEvent()

    data object GoToNoConnectionScreen : LoginNavigationEvent()

    /**
     * Carries both the sign-up and the sign-in address for the web onboarding screen.
     */
    data class GoToWebOnboardingScreen(val signUpUrl: String, val signInUrl: String) : LoginNavigationEvent()
}
