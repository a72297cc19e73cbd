/*
 * Navigation targets for this flow; contact support is the only one.
 */
package fr.solbera.feedback.negativefeedback

sealed class NegativeFeedbackNavigationEvent {
    data object GoToContactSupportScreen : NegativeFeedbackNavigationEvent()
}
