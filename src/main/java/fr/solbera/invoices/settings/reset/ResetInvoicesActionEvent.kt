/*
 * Sealed reset-action events; the sole case wraps the failure's throwable.
 */
package fr.solbera.invoices.settings.reset

sealed class ResetInvoicesActionEvent {
    data class Error(val error: Throwable) : ResetInvoicesActionEvent()
}
