/*
 * Immutable screen state; the view model replaces it through copy and changes only the fields each
 * callback concerns.
 */
package fr.solbera.login.newpassword.onboarding

data class NewPasswordStatusOnboardingViewState(
    val userFirstName: String = "",
    val showLoading: Boolean = false,
    val areTermsOfServiceAccepted: Boolean = false,
    val isGdprAccepted: Boolean = false,
    val showTermsOfService: Boolean = false,
    val showGdpr: Boolean = false
)
