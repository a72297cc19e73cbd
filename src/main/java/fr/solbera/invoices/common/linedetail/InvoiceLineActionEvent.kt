/*
 * Action events for the invoice-line screen; its only case wraps a failure.
 */
package fr.solbera.invoices.common.linedetail

sealed class InvoiceLineActionEvent {

    data class Error(val error: Throwable) : InvoiceLineActionEvent()
}
