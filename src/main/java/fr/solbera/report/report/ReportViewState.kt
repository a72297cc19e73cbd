/*
 * Models the states of a report export screen as a sealed hierarchy: a bare loading or error
 * marker, or a Filters snapshot holding every export choice. A screen shows exactly one of these
 * at a time.
 */
package fr.solbera.report.report

import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.core.utils.initAtFirstDayOfMonth
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.models.Filter
import fr.solbera.data.invoices.models.InvoiceStatus
import java.util.Calendar
import java.util.Date

/**
 * Being sealed, a `when` over these three cases is exhaustive without an else branch.
 */
sealed class ReportViewState {
    /**
     * Carries no data, so all loading states are equal.
     */
    data object Loading : ReportViewState()

    data object Error : ReportViewState()

    /**
     * Defaults are evaluated at construction, so the dates track the current month and moment.
     * Available lists default empty, and selections default null, which differs from an empty
     * list. Invoice statuses start as all entries, and every three-way choice starts at FIRST.
     */
    data class Filters(
        val selectedStartDate: Date = Calendar.getInstance().apply { initAtFirstDayOfMonth() }.time,
        val selectedEndDate: Date = Calendar.getInstance().time,
        val exportTransactions: Boolean = true,
        val bankAccountsFilters: List<ChronosBankAccount> = listOf(),
        val selectedBankAccountsFilters: List<ChronosBankAccount>? = null,
        val exportTransactionsLinkedToDocument: ThreeChoiceSelector.Position = ThreeChoiceSelector.Position.FIRST,
        val exportTransactionsLinkedToInvoice: ThreeChoiceSelector.Position = ThreeChoiceSelector.Position.FIRST,
        val exportDocuments: Boolean = true,
        val tagsFilters: List<Filter> = listOf(),
        val selectedDocumentsTagsFilters: List<Filter>? = null,
        val billersFilters: List<Filter> = listOf(),
        val selectedBillersFilters: List<Filter>? = null,
        val exportDocumentsLinkedToTransaction: ThreeChoiceSelector.Position = ThreeChoiceSelector.Position.FIRST,
        val exportDocumentFiles: Boolean = true,
        val showInvoiceSettings: Boolean = false,
        val exportInvoices: Boolean = false,
        val selectedInvoicesTagsFilters: List<Filter>? = null,
        val invoiceStatusesFilters: List<InvoiceStatus> = InvoiceStatus.entries,
        val selectedInvoiceStatusesFilters: List<InvoiceStatus>? = null,
        val exportInvoicesLinkedToBankTransaction: ThreeChoiceSelector.Position = ThreeChoiceSelector.Position.FIRST,
        val exportInvoicesPdf: Boolean = true,
        val showLoading: Boolean = false,
    ) : ReportViewState()
}
