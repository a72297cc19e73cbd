/*
 * Navigation requests for contacting the adviser; the phone or email passed along may be null.
 */
package fr.solbera.settings.user

sealed class UserNavigationEvent {
    data class GoToPhoneCallScreen(val phone: String?) : UserNavigationEvent()
    data class GoToEmailScreen(val email: String?, val emailSubject: String) : UserNavigationEvent()
}
