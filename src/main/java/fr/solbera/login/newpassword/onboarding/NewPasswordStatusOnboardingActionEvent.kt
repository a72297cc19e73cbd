/*
 * Closed set of actions for the password onboarding screen: open terms or GDPR pages (the link may
 * be null) or report an error.
 */
package fr.solbera.login.newpassword.onboarding

sealed class NewPasswordStatusOnboardingActionEvent {
    data class OpenTermsOfService(val url: String?) : NewPasswordStatusOnboardingActionEvent()
    data class OpenGdpr(val url: String?) : NewPasswordStatusOnboardingActionEvent()
    data class Error(val throwable: Throwable) : NewPasswordStatusOnboardingActionEvent()
}
