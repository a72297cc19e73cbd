/*
 * Settings action events; the sole case carries the throwable of a failure.
 */
package fr.solbera.invoices.common.settings.global

sealed class InvoiceSettingsActionEvent {
    data class Error(val throwable: Throwable) : InvoiceSettingsActionEvent()
}
