/*
 * Holds the quotation detail actions area's state: Loading until data arrives, then Actions.
 * Actions carries the quotation's data and one boolean per section or button, telling whether it
 * shows.
 */
package fr.solbera.invoices.quotations.detail

import fr.solbera.core.model.Tag
import fr.solbera.data.quotations.models.QuotationStatus

sealed class QuotationActions {
    data class Actions(
        val quotationId: Long,
        val comment: String?,
        val tags: List<Tag>,
        val associatedInvoiceId: Long?,
        val isEditable: Boolean,
        val status: QuotationStatus,
        val showDataToButtonsSeparator: Boolean,
        val showSendAction: Boolean,
        val showDownloadAction: Boolean,
        val showCreateInvoiceAction: Boolean,
        val showDuplicateAction: Boolean,
        val showTagsPlaceholder: Boolean,
        val showTagsLayout: Boolean,
        val showCancelAction: Boolean,
    ) : QuotationActions()

    data object Loading : QuotationActions()
}
