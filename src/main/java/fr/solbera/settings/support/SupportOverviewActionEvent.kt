/*
 * One-shot actions the support overview asks its screen to perform.
 */
package fr.solbera.settings.support

sealed class SupportOverviewActionEvent {
    data class OpenFaq(val faqUrl: String) : SupportOverviewActionEvent()
    data object ShowContactSupportDialog : SupportOverviewActionEvent()
}
