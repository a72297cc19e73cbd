/*
 * Closed set of navigation requests from the quotation editor, so a when over them is exhaustive.
 * GoBack carries no data. The other requests carry a quotation id, or the line to edit together
 * with what that screen is given.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceTextLine

sealed class QuotationEditNavigationEvent {
    data object GoBack : QuotationEditNavigationEvent()
    data class GoToQuotationDetailScreen(val quotationId: Long) : QuotationEditNavigationEvent()
    data class GoToAddLineScreen(val line: InvoiceLine, val invoiceLanguage: String, val lastSelectedLineCategory: InvoiceLineCategoryValue?, val isUsingAdvancedTemplate: Boolean) : QuotationEditNavigationEvent()
    data class GoToAddTextLineScreen(val line: InvoiceTextLine) : QuotationEditNavigationEvent()
}
