/*
 * Lists the screen changes the neutral feedback view model can request.
 */
package fr.solbera.feedback.neutralfeedback

sealed class NeutralFeedbackNavigationEvent {
    data object GoToContactSupportScreen: NeutralFeedbackNavigationEvent()
}
