/*
 * One-shot actions the positive feedback view model sends its fragment.
 */
package fr.solbera.feedback.positivefeedback

sealed class PositiveFeedbackActionEvent {
    data object RateApp : PositiveFeedbackActionEvent()
}
