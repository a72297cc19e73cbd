/*
 * Defines one-off UI actions; opening the FAQ carries its URL.
 */
package fr.solbera.feedback.negativefeedback

sealed class NegativeFeedbackActionEvent {
    data class OpenFaq(val faqUrl: String) : NegativeFeedbackActionEvent()
}
