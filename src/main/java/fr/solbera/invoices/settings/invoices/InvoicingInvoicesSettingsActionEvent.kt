/*
 * Sealed one-off UI actions; its only case wraps a throwable to show as an error snackbar.
 */
package fr.solbera.invoices.settings.invoices

sealed class InvoicingInvoicesSettingsActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : InvoicingInvoicesSettingsActionEvent()
}
