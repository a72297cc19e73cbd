/*
 * One-off events for the legal screen: an error that may be null, or a document URL to open.
 */
package fr.solbera.settings.legalinformations

sealed class LegalInformationsOverviewActionEvent {
    data class Error(val throwable: Throwable?): LegalInformationsOverviewActionEvent()
    data class OpenTermsOfService(val url: String): LegalInformationsOverviewActionEvent()
    data class OpenGdpr(val url: String) : LegalInformationsOverviewActionEvent()
}
