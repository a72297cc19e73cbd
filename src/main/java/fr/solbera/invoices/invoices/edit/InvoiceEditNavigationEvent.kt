/*
 * Lists the screens the invoice editor can ask to open: back, an invoice's detail, or the line and
 * text-line editors. The line-editor event carries the line together with the language code,
 * remembered category and template flag that editor needs. The text-line event carries only the
 * line.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceTextLine

sealed class InvoiceEditNavigationEvent {
    data object GoBack : InvoiceEditNavigationEvent()
    data class GoToInvoiceDetailScreen(val invoiceId: Long) : InvoiceEditNavigationEvent()
    data class GoToAddLineScreen(
        val line: InvoiceLine,
        val invoiceLanguage: String,
        val lastSelectedLineCategory: InvoiceLineCategoryValue?,
        val isUsingAdvancedTemplate: Boolean,
    ) : InvoiceEditNavigationEvent()

    data class GoToAddTextLineScreen(
        val line: InvoiceTextLine,
    ) : InvoiceEditNavigationEvent()
}
