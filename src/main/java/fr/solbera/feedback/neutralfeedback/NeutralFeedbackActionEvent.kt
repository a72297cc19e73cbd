/*
 * Describes the one user action on the neutral feedback screen, opening an FAQ page.
 */
package fr.solbera.feedback.neutralfeedback

sealed class NeutralFeedbackActionEvent {
    data class OpenFaq(
        val faqUrl: String
    ) : NeutralFeedbackActionEvent()
}
