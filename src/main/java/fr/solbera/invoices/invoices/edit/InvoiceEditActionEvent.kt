/*
 * Sealed events for the invoice edit screen: two first-invoice snackbar signals, success results
 * for save and create, and a nested sealed error group.
 */
package fr.solbera.invoices.invoices.edit

sealed class InvoiceEditActionEvent {
    data object ShowFirstInvoiceSnackbarWhenSaving: InvoiceEditActionEvent()
    data object ShowFirstInvoiceSnackbarWhenUpdating: InvoiceEditActionEvent()
    data class SaveInvoiceSuccess(
        val isCreditNote: Boolean,
        val isInvoiceFirstNumberUpdated: Boolean = false
    ): InvoiceEditActionEvent()
    data class CreateInvoiceSuccess(
        val isCreditNote: Boolean,
        val isInvoiceFirstNumberUpdated: Boolean = false
    ): InvoiceEditActionEvent()
    sealed class Error: InvoiceEditActionEvent() {
        /**
         * The cause is optional and defaults to null.
         */
        data class SnackbarError(
            val throwable: Throwable? = null,
        ): Error()
    }
}
