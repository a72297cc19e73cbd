/*
 * Lists one-off events from the detail actions: open a quotation file from its URL with a title,
 * or report a failure.
 */
package fr.solbera.invoices.quotations.detail

sealed class QuotationDetailActionEvent {
    data class ShowQuotationFile(
        val quotationFileUrl: String,
        val title: String,
    ) : QuotationDetailActionEvent()

    data class Error(
        val error: Throwable,
    ) : QuotationDetailActionEvent()
}
