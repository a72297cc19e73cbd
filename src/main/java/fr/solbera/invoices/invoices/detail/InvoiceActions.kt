/*
 * Holds an invoice's action state, either still loading or fully resolved, with every visibility
 * and enablement flag computed by the caller, so nothing here derives a value.
 */
package fr.solbera.invoices.invoices.detail

import fr.solbera.core.model.Tag
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoices.models.InvoiceSchedule
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceStatusUpdatedBy
import java.util.Date

/**
 * Because the class is sealed, a `when` over InvoiceActions is exhaustive with just an Actions
 * branch and a Loading branch.
 */
sealed class InvoiceActions {
    /**
     * Data-class equality compares every field, so two states match only when all flags, lists and
     * ids agree. Nothing forces latestReminderDate to be non-null when showLatestReminderDate is
     * true.
     */
    data class Actions(
        val invoiceId: Long,
        val isCreditNote: Boolean,
        val isEditable: Boolean,
        val status: InvoiceStatus,
        val comment: String?,
        val tags: List<Tag>,
        val statusUpdatedBy: InvoiceStatusUpdatedBy,
        val isStatusEditable: Boolean,
        val isScheduledInvoiceToBeValidated: Boolean,
        val schedule: InvoiceSchedule?,
        val transactions: List<BankTransactionShort>,
        val showCreateAction: Boolean,
        val showCreateAndSendAction: Boolean,
        val showSendAction: Boolean,
        val showResendAction: Boolean,
        val showSendReminderAction: Boolean,
        val showLatestReminderDate: Boolean,
        val latestReminderDate: Date?,
        val showDownloadAction: Boolean,
        val showMatchTransactionsAction: Boolean,
        val enableMatchTransactionsAction: Boolean,
        val showSchedulingAction: Boolean,
        val showCreateCreditNoteAction: Boolean,
        val showCancelInvoiceAction: Boolean,
        val showCancelCreditNoteAction: Boolean,
        val showDeleteAction: Boolean,
        val isBalanceInvoice: Boolean,
        val showTagsPlaceholder: Boolean,
        val showTagsLayout: Boolean,
    ): InvoiceActions()

    /**
     * A data object is one shared instance with a readable toString, so checking for Loading needs
     * no fields.
     */
    data object Loading: InvoiceActions()
}
