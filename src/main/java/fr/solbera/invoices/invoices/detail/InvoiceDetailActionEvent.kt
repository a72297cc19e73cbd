/*
 * Closed set of one-shot events for the invoice detail screen. Because the class is sealed, a
 * `when` over it can be exhaustive, and cases that carry data compare by value.
 */
package fr.solbera.invoices.invoices.detail

sealed class InvoiceDetailActionEvent {
    data class ShowInvoiceFile(val invoiceFileUrl: String, val title: String) : InvoiceDetailActionEvent()
    data object DeleteInvoiceSuccessful : InvoiceDetailActionEvent()
    data class InvoiceEmailSent(val isReminder: Boolean, val isCreditNote: Boolean) : InvoiceDetailActionEvent()
    data object ShowValidateInvoiceEmissionDateDialog : InvoiceDetailActionEvent()
    data class Error(val error: Throwable) : InvoiceDetailActionEvent()
}
