/*
 * One-shot UI action asking the screen to show an error snackbar.
 */
package fr.solbera.invoices.settings.general

sealed class InvoicingGeneralSettingsActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : InvoicingGeneralSettingsActionEvent()
}
