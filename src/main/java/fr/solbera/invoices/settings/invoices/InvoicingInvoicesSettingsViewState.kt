/*
 * Models the invoice settings screen as one of three states: nothing yet, a loaded snapshot of
 * every setting, or a failure carrying its cause.
 */
package fr.solbera.invoices.settings.invoices

import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate

/**
 * Being sealed, a when over these states is exhaustive without an else branch.
 */
sealed class InvoicingInvoicesSettingsViewState {
    data object Initial : InvoicingInvoicesSettingsViewState()
    /**
     * Each choice pairs its selected value with its option list, as numberTemplate with
     * numberTemplates and dueDateMode with dueDateModes; the text fields are nullable.
     */
    data class InvoicingInvoiceSettings(
        val isFirstInvoiceNumberEditable: Boolean,
        val firstNumber: Long,
        val numberTemplate: InvoiceNumberTemplate,
        val numberTemplates: List<InvoiceNumberTemplate>,
        val dueDateMode: InvoiceDueDateMode,
        val dueDateModes: List<InvoiceDueDateMode>,
        val invoiceMailSubject: String?,
        val invoiceMailBody: String?,
        val invoiceReminderMailSubject: String?,
        val invoiceReminderMailBody: String?,
        val hasBankAccess: Boolean,
        val isPaymentConditionEnabled: Boolean,
        val paymentCondition: String?,
        val isFreeFieldEnabled: Boolean,
        val freeField: String?,
    ) : InvoicingInvoicesSettingsViewState()

    /**
     * Keeps the whole throwable, not only a message.
     */
    data class Error(val throwable: Throwable) : InvoicingInvoicesSettingsViewState()
}
