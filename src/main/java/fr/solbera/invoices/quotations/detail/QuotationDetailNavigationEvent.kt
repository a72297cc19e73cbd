/*
 * Closed set of navigation requests from the quotation detail screen, each case carrying the data
 * its target screen needs: an optional comment, a tag list, the full quotation or an invoice id.
 */
package fr.solbera.invoices.quotations.detail

import fr.solbera.core.model.Tag
import fr.solbera.data.quotations.models.QuotationFull

sealed class QuotationDetailNavigationEvent {

    data class GoToQuotationCommentScreen(
        val comment: String?,
    ) : QuotationDetailNavigationEvent()

    data class GoToQuotationTagsScreen(
        val tags: List<Tag>
    ) : QuotationDetailNavigationEvent()

    data class GoToSendByEmailScreen(
        val quotation: QuotationFull,
    ) : QuotationDetailNavigationEvent()

    data class GoToInvoiceDetailScreen(
        val invoiceId: Long,
    ) : QuotationDetailNavigationEvent()
}
