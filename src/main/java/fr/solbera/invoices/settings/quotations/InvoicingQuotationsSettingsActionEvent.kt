/*
 * One-off events the quotation settings view model emits beside its view state.
 */
package fr.solbera.invoices.settings.quotations

sealed class InvoicingQuotationsSettingsActionEvent {

    data class ShowErrorSnackBar(
            val throwable: Throwable
    ) : InvoicingQuotationsSettingsActionEvent()
}
