/*
 * Immutable screen state for composing an invoice email: addresses, subject, body, extra
 * attachments, per-field address error flags, company name and a loading flag.
 */
package fr.solbera.invoices.common.email.compose

import fr.solbera.invoices.common.email.compose.adapter.ExtraAttachmentDisplayed

data class ComposeEmailForInvoiceViewState(
    val emitterEmailAddress: String? = null,
    val recipientEmailAddress: String? = null,
    val emailSubject: String? = null,
    val emailBody: String? = null,
    val extraAttachmentList: List<ExtraAttachmentDisplayed> = emptyList(),
    val showInvalidEmitterEmailError: Boolean = false,
    val showInvalidRecipientEmailError: Boolean = false,
    val showInvalidCcEmailError: Boolean = false,
    val showInvalidBccEmailError: Boolean = false,
    val companyName: String? = null,
    val isLoading: Boolean = false,
) {
    /**
     * True once any of the four text fields is non-null, even if empty; attachments, flags and
     * company name are ignored, so a state holding only attachments gives false.
     */
    fun hasData(): Boolean =
        emitterEmailAddress != null || recipientEmailAddress != null || emailSubject != null || emailBody != null
}
