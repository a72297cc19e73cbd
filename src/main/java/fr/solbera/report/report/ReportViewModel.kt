/*
 * Drives a report-export screen. It loads the bank-account, tag and biller filter lists, holds one
 * editable Filters state, and turns that state into a ReportPost for ReportStore. The init block
 * merges three store streams into Loading, Error or loaded view states. Every setter goes through
 * setViewState, which always saves the new state but only pushes it once the data has loaded.
 * createReport reads the current state, builds the optional sub-requests, and reports the outcome
 * through action events.
 */
package fr.solbera.report.report

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Filter
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.reports.ReportStore
import fr.solbera.data.reports.models.ExportLinkedDocumentsStatus
import fr.solbera.data.reports.models.exportLinkedDocumentsStatusBoolean
import fr.solbera.data.reports.network.DocumentsReportPost
import fr.solbera.data.reports.network.InvoicesReportPost
import fr.solbera.data.reports.network.ReportPost
import fr.solbera.data.reports.network.TransactionsReportPost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import timber.log.Timber

internal class ReportViewModel(
    bankStore: BankStore,
    userStore: UserStore,
    documentsStore: DocumentsStore,
    private val reportStore: ReportStore,
    tagsFormatter: TagsFormatter
) : BaseViewModel<ReportViewState, Unit, ReportActionEvent>() {

    /**
     * Read once at construction; the !! throws if there is no active company, so the view model
     * cannot be built without one.
     */
    private val companyHasInvoices: Boolean = userStore.getActiveCompany()!!.hasInvoices
    private val companyHasBankAccess: Boolean = userStore.featuresPermissions.hasBankAccess()

    /**
     * Gate for setViewState; until the first full load it stays false, so state edits are stored
     * but not pushed over the Loading screen.
     */
    private var isDataLoaded: Boolean = false

    /**
     * Cached loaded lists so resetReport can rebuild a default state without waiting for the
     * streams again.
     */
    private var bankAccountsFilters: List<ChronosBankAccount> = emptyList()
    private var tagsFilters: List<Filter> = emptyList()
    private var billersFilters: List<Filter> = emptyList()

    /**
     * Working state that every setter copies; transactions and documents start enabled only with
     * bank access, and invoices only when the company has invoices.
     */
    private var viewState: ReportViewState.Filters = ReportViewState.Filters(
        exportTransactions = companyHasBankAccess,
        exportDocuments = companyHasBankAccess,
        showInvoiceSettings = companyHasInvoices,
        exportInvoices = companyHasInvoices
    )

    init {
        // Shown straight away, before the combined stream emits its first triple.
        pushViewState(viewState = ReportViewState.Loading)

        Observables
            .combineLatest(
                bankStore.bankAccountsStream(),
                documentsStore.observeDocumentsTagsFilters(),
                documentsStore.observeDocumentsBillersFilters()
            ) { bankAccountsFiltersLoadResult, tagsFiltersLoadResult, billersFiltersLoadResult ->
                when {
                    // Checked before the error branch, so a mix such as accounts Loading and tags
                    // Error shows Loading rather than Error.
                    bankAccountsFiltersLoadResult is Lre.Loading ||
                        tagsFiltersLoadResult is Lre.Loading ||
                        billersFiltersLoadResult is Lre.Loading -> {
                        pushViewState(viewState = ReportViewState.Loading)
                    }
                    // Reached only when all three streams hold a result; a Result mixed with an
                    // Error falls through to the next branch.
                    bankAccountsFiltersLoadResult is Lre.Result &&
                        tagsFiltersLoadResult is Lre.Result &&
                        billersFiltersLoadResult is Lre.Result -> {
                        bankAccountsFilters = bankAccountsFiltersLoadResult.result
                        // The !! throws inside the combiner if a formatted tag has no id, and that
                        // exception lands in onError below, which shows the Error state.
                        tagsFilters = tagsFormatter.formatTags(tagsFiltersLoadResult.result).map { tag -> Filter(tag.id!!, tag.name) }
                        billersFilters = billersFiltersLoadResult.result

                        // Set before setViewState so that this call pushes the state instead of
                        // only storing it.
                        isDataLoaded = true

                        setViewState(
                            newState = viewState.copy(
                                bankAccountsFilters = bankAccountsFilters,
                                tagsFilters = tagsFilters,
                                billersFilters = billersFilters
                            )
                        )
                    }
                    // Any error with none still loading; if no branch matches, nothing is pushed.
                    bankAccountsFiltersLoadResult is Lre.Error ||
                        tagsFiltersLoadResult is Lre.Error ||
                        billersFiltersLoadResult is Lre.Error -> {
                        pushViewState(viewState = ReportViewState.Error)
                    }
                }
            }
            .subscribeBy(
                onError = {
                    pushViewState(viewState = ReportViewState.Error)
                }
            )
            .addTo(compositeDisposable)

        // Called after the subscription exists, so the combined stream is already listening when
        // the refresh is requested.
        documentsStore.refreshDocumentsFilters()
    }

    /**
     * Always replaces the stored state; pushes it only after loading, so edits made earlier reach
     * the UI with the first loaded state.
     */
    private fun setViewState(newState: ReportViewState.Filters) {
        viewState = newState

        if (isDataLoaded) {
            pushViewState(viewState = newState)
        }
    }

    fun createReport() {
        Timber.d("Create report")

        // An empty or null account selection becomes null ids, so [] and null send the same
        // request.
        val transactionPost = if (viewState.exportTransactions) {
            val bankAccountIds = viewState.selectedBankAccountsFilters
                ?.takeUnless(List<*>::isEmpty)
                ?.map(ChronosBankAccount::id)

            TransactionsReportPost(
                bankAccountsIds = bankAccountIds,
                linkedToDocument = viewState.exportTransactionsLinkedToDocument.exportLinkedDocumentsStatusBoolean,
                linkedToInvoice = viewState.exportTransactionsLinkedToInvoice.exportLinkedDocumentsStatusBoolean
            )
        } else {
            null
        }

        // Tag and biller ids follow the same rule as accounts: an empty selection is sent as null.
        val documentPost = if (viewState.exportDocuments) {
            val tagIds = viewState.selectedDocumentsTagsFilters
                ?.takeUnless(List<*>::isEmpty)
                ?.map(Filter::id)

            val billerIds = viewState.selectedBillersFilters
                ?.takeUnless(List<*>::isEmpty)
                ?.map(Filter::id)

            DocumentsReportPost(
                tagsIds = tagIds,
                billersIds = billerIds,
                linkedToBankTransaction = viewState.exportDocumentsLinkedToTransaction.exportLinkedDocumentsStatusBoolean,
                exportDocumentFiles = viewState.exportDocumentFiles
            )
        } else {
            null
        }

        // Both flags are required, so invoices stay out of the request when the company has no
        // invoices even if exportInvoices was set.
        val invoicePost = if (viewState.showInvoiceSettings && viewState.exportInvoices) {
            val tagsIds = viewState.selectedInvoicesTagsFilters
                ?.takeUnless(List<*>::isEmpty)
                ?.map(Filter::id)

            // Falls back to every available status when none is selected
            val invoiceStatus = viewState.selectedInvoiceStatusesFilters
                ?.takeUnless(List<*>::isEmpty)
                ?: viewState.invoiceStatusesFilters

            InvoicesReportPost(
                startDate = viewState.selectedStartDate,
                endDate = viewState.selectedEndDate,
                exportInvoicePdf = viewState.exportInvoicesPdf,
                invoiceStatuses = invoiceStatus,
                tagsIds = tagsIds,
                linkedToBankTransaction = viewState.exportInvoicesLinkedToBankTransaction.exportLinkedDocumentsStatusBoolean
            )
        } else {
            null
        }

        // The selected dates go both here and into the invoice sub-request; any sub-request left
        // null is simply omitted.
        val reportPost = ReportPost(
            startDate = viewState.selectedStartDate,
            endDate = viewState.selectedEndDate,
            bankTransactions = transactionPost,
            documents = documentPost,
            invoices = invoicePost
        )

        // Shows the spinner before the request starts; both callbacks below clear it.
        setViewState(viewState.copy(showLoading = true))

        reportStore
            .createReport(reportPost)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { hasData ->
                    Timber.d("Create custom report successful")
                    setViewState(viewState.copy(showLoading = false))

                    // A successful call with no matching data is reported separately from a
                    // created report.
                    if (hasData) {
                        pushActionEvent(ReportActionEvent.ReportCreated)
                    } else {
                        pushActionEvent(ReportActionEvent.NoContentForReport)
                    }
                },
                { error ->
                    Timber.e(error, "Create report failed")
                    // The spinner is cleared before the failure event, matching the order on
                    // success.
                    setViewState(viewState.copy(showLoading = false))
                    pushActionEvent(ReportActionEvent.ReportCreationFailed)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Dates are stored as given, with no check that start precedes end.
     */
    fun onDateRangeSelected(selectedStartDate: Date, selectedEndDate: Date) {
        setViewState(viewState.copy(selectedStartDate = selectedStartDate, selectedEndDate = selectedEndDate))
    }

    /**
     * Keeps the loaded filter lists and feature-based toggles; every selection and other field
     * takes the Filters constructor defaults.
     */
    fun resetReport() {
        setViewState(
            newState = ReportViewState.Filters(
                exportTransactions = companyHasBankAccess,
                bankAccountsFilters = bankAccountsFilters,
                exportDocuments = companyHasBankAccess,
                tagsFilters = tagsFilters,
                billersFilters = billersFilters,
                showInvoiceSettings = companyHasInvoices,
                exportInvoices = companyHasInvoices
            )
        )
    }

    fun setExportDocuments(enabled: Boolean) {
        setViewState(viewState.copy(exportDocuments = enabled))
    }

    fun setExportDocumentsLinkedToTransaction(exportLinkedDocumentsStatus: ExportLinkedDocumentsStatus) {
        // Stores the status's threeChoiceSelector, which createReport later turns back into a
        // boolean through exportLinkedDocumentsStatusBoolean.
        setViewState(viewState.copy(exportDocumentsLinkedToTransaction = exportLinkedDocumentsStatus.threeChoiceSelector))
    }

    fun setExportInvoices(enabled: Boolean) {
        setViewState(viewState.copy(exportInvoices = enabled))
    }

    fun setExportInvoicesLinkedToBankTransaction(exportLinkedDocumentsStatus: ExportLinkedDocumentsStatus) {
        setViewState(viewState.copy(exportInvoicesLinkedToBankTransaction = exportLinkedDocumentsStatus.threeChoiceSelector))
    }

    fun setExportInvoicesPdf(enabled: Boolean) {
        setViewState(viewState.copy(exportInvoicesPdf = enabled))
    }

    /**
     * Null and an empty list both mean no account restriction when the report is built.
     */
    fun setExportSelectedBankAccountsFilters(selectedBankAccountsFilters: List<ChronosBankAccount>?) {
        setViewState(viewState.copy(selectedBankAccountsFilters = selectedBankAccountsFilters))
    }

    fun setExportSelectedBillersFilters(selectedBillersFilters: List<Filter>?) {
        setViewState(viewState.copy(selectedBillersFilters = selectedBillersFilters))
    }

    fun setExportSelectedDocumentsTagsFilters(selectedTagsFilters: List<Filter>?) {
        setViewState(viewState.copy(selectedDocumentsTagsFilters = selectedTagsFilters))
    }

    /**
     * Null or empty makes createReport send every available invoice status.
     */
    fun setExportSelectedInvoiceStatusesFilters(selectedInvoiceStatusesFilters: List<InvoiceStatus>?) {
        setViewState(viewState.copy(selectedInvoiceStatusesFilters = selectedInvoiceStatusesFilters))
    }

    /**
     * Used only when invoices are exported; an empty list is sent as null tag ids.
     */
    fun setExportSelectedInvoicesTagsFilters(selectedInvoicesTagsFilters: List<Filter>?) {
        setViewState(viewState.copy(selectedInvoicesTagsFilters = selectedInvoicesTagsFilters))
    }

    fun setExportTransactions(enabled: Boolean) {
        setViewState(viewState.copy(exportTransactions = enabled))
    }

    fun setExportTransactionsLinkedToDocument(exportLinkedDocumentsStatus: ExportLinkedDocumentsStatus) {
        setViewState(viewState.copy(exportTransactionsLinkedToDocument = exportLinkedDocumentsStatus.threeChoiceSelector))
    }

    fun setExportTransactionsLinkedToInvoice(exportLinkedDocumentsStatus: ExportLinkedDocumentsStatus) {
        setViewState(viewState.copy(exportTransactionsLinkedToInvoice = exportLinkedDocumentsStatus.threeChoiceSelector))
    }

    /**
     * Read by createReport only while exportDocuments is enabled.
     */
    fun setExportsDocumentFiles(enabled: Boolean) {
        setViewState(viewState.copy(exportDocumentFiles = enabled))
    }
}
