/*
 * Runs a modal screen where the user sets up a report export over three cards (transactions,
 * documents, invoices) plus a date range. User input goes to ReportViewModel setters, and the
 * ViewModel publishes a new ReportViewState that bindViewState renders again, so the views only
 * mirror state and never hold the source of truth. Filter lists and dates are picked in other
 * modals, and their results come back through fragment result listeners registered just before
 * each modal opens. The bottom navigation is hidden when the view is created and shown again on
 * dismissal only in the invoice application.
 */
package fr.solbera.report.report

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.UserStore
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.initAtFirstDayOfMonth
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.widget.DateRangePickerFragment
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.core.widget.SolberaSimpleSnackbar
import fr.solbera.data.banks.BankStore
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.reports.ReportStore
import fr.solbera.data.reports.models.exportLinkedDocumentsStatus
import fr.solbera.report.R
import fr.solbera.report.databinding.FragmentReportBinding
import fr.solbera.report.reportRouter
import fr.solbera.report.reportfilters.ReportFiltersFragment
import fr.solbera.report.reportfilters.ReportFiltersType
import java.io.Serializable
import java.util.Calendar
import java.util.Date

class ReportFragment : BaseModalFragment(R.layout.fragment_report) {

    companion object {
        fun newInstance() = ReportFragment()
    }

    private val viewBinding: FragmentReportBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built lazily because requireContext() only works once the fragment is attached, so the first
     * access must happen after attachment. ViewModelProvider is scoped to this fragment, so the
     * factory runs only when no ReportViewModel exists yet for it, and an existing instance is
     * kept across view re-creation.
     */
    private val viewModel: ReportViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds a ReportViewModel, so the
                // unchecked cast holds only because the get call below asks for exactly that
                // class.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ReportViewModel(
                        StoreProvider.of(requireContext().applicationContext, BankStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, ReportStore::class.java, null),
                        TagsFormatter.getInstance(requireContext()),
                    ) as T
                }
            },
        ).get(ReportViewModel::class.java)
    }

    /**
     * The close icon and the reset menu item both act directly: one dismisses the modal, and the
     * other asks the ViewModel to reset, which re-renders through the observed view state.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.report_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { dismissModal() }
            .menuRes(
                R.menu.report,
                MenuActions.MenuActionItem.item(
                    R.id.menu_reset,
                    object : MenuAction {
                        override fun execute() {
                            viewModel.resetReport()
                        }
                    },
                ),
            )
    }

    /**
     * This pairs with hideBottomNavigationView in onViewCreated, but the bar is shown again only
     * in the invoice application, while hiding happens in every case.
     */
    override fun dismissModal() {
        super.dismissModal()
        if (requireContext().isInvoiceApplication()) {
            requireNavigationInterface().showBottomNavigationView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observers to the view, so they stop when the
        // view is destroyed and are registered again on the next onViewCreated.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }
        // A null event, or an event whose contentIfNotHandled is null, is skipped, so
        // handleActionEvent only runs on non-null content.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { actionEvent ->
                handleActionEvent(actionEvent)
            }
        }
        // The toolbar is marked selected whenever the content can still scroll up, that is, when
        // it is scrolled away from the top, and it is deselected again at the top.
        viewBinding.svContent.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                viewBinding.toolbar.isSelected = viewBinding.svContent.canScrollVertically(-1)
            },
        )
        // Each segmented control reports a position, which is mapped to an export status through
        // exportLinkedDocumentsStatus before it reaches the ViewModel. The matching
        // selectedPosition is written back from state in the bind methods.
        viewBinding.cardTransactionsReport.tcsTransactionsLinkedToDocument.setOnSelectedListener { position ->
            viewModel.setExportTransactionsLinkedToDocument(position.exportLinkedDocumentsStatus)
        }
        viewBinding.cardTransactionsReport.tcsTransactionsLinkedToInvoice.setOnSelectedListener { position ->
            viewModel.setExportTransactionsLinkedToInvoice(position.exportLinkedDocumentsStatus)
        }
        viewBinding.cardDocumentsReport.tcsDocumentsLinkedToTransaction.setOnSelectedListener { position ->
            viewModel.setExportDocumentsLinkedToTransaction(position.exportLinkedDocumentsStatus)
        }
        // Each pair of export/don't-export buttons acts as a two-way choice. A click checks its
        // own button, unchecks the other, then updates the ViewModel, and the next Filters state
        // sets the same values again.
        viewBinding.cardDocumentsReport.btnDocumentsExportFiles.setOnClickListener {
            viewBinding.cardDocumentsReport.btnDocumentsExportFiles.isChecked = true
            viewBinding.cardDocumentsReport.btnDocumentsDontExportFiles.isChecked = false
            viewModel.setExportsDocumentFiles(true)
        }
        viewBinding.cardDocumentsReport.btnDocumentsDontExportFiles.setOnClickListener {
            viewBinding.cardDocumentsReport.btnDocumentsExportFiles.isChecked = false
            viewBinding.cardDocumentsReport.btnDocumentsDontExportFiles.isChecked = true
            viewModel.setExportsDocumentFiles(false)
        }
        viewBinding.cardInvoicesReport.tcsInvoicesLinkedToTransaction.setOnSelectedListener { position ->
            viewModel.setExportInvoicesLinkedToBankTransaction(position.exportLinkedDocumentsStatus)
        }
        viewBinding.cardInvoicesReport.btnInvoicesExportPdf.setOnClickListener {
            viewBinding.cardInvoicesReport.btnInvoicesExportPdf.isChecked = true
            viewBinding.cardInvoicesReport.btnInvoicesDontExportPdf.isChecked = false
            viewModel.setExportInvoicesPdf(true)
        }
        viewBinding.cardInvoicesReport.btnInvoicesDontExportPdf.setOnClickListener {
            viewBinding.cardInvoicesReport.btnInvoicesExportPdf.isChecked = false
            viewBinding.cardInvoicesReport.btnInvoicesDontExportPdf.isChecked = true
            viewModel.setExportInvoicesPdf(false)
        }
        // The result of createReport is not returned here. It arrives later as a ReportActionEvent
        // in handleActionEvent.
        viewBinding.btnCreateReport.setOnClickListener {
            viewModel.createReport()
        }
        requireNavigationInterface().hideBottomNavigationView()
    }

    /**
     * Calling exhaustive on the result makes the when an expression, so every ReportViewState case
     * has to be covered for this to compile.
     */
    private fun bindViewState(viewState: ReportViewState) = when (viewState) {
        ReportViewState.Loading -> bindLoadingViewState()
        is ReportViewState.Filters -> bindFiltersViewState(viewState)
        ReportViewState.Error -> bindErrorViewState()
    }.exhaustive

    /**
     * Loading, Error and Filters each set the same three views (content, create button, error
     * text), so every state fully overrides what the previous one showed.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.svContent.isVisible = false
        viewBinding.btnCreateReport.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.svContent.isVisible = false
        viewBinding.btnCreateReport.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    private fun bindFiltersViewState(viewState: ReportViewState.Filters) {
        // Unlike the Loading state, Filters can show the loading indicator while the content and
        // the create button stay visible.
        bindLoading(viewState.showLoading)
        viewBinding.svContent.isVisible = true
        viewBinding.btnCreateReport.isVisible = true
        viewBinding.tvError.isVisible = false

        bindDateRange(viewState)
        bindTransactionsReport(viewState)
        bindDocumentsReport(viewState)
        bindInvoicesReport(viewState)
    }

    private fun bindDateRange(viewState: ReportViewState.Filters) {
        val start = Formats.dateFormatWithSlashes.format(viewState.selectedStartDate)
        val end = Formats.dateFormatWithSlashes.format(viewState.selectedEndDate)
        // The two dates are compared as formatted strings, so a range whose ends fall on the same
        // day in this format shows the single-date text even if the times differ.
        viewBinding.tvDateRange.text = if (start != end) {
            getString(R.string.report_date, start, end)
        } else {
            getString(R.string.report_date_single_date, start)
        }
        // The listener is set again on every bind and captures this viewState, so the picker
        // always opens on the latest selection. Selection is limited to the last ten years up to
        // now, and reset goes back to the first day of the current month through today.
        viewBinding.tvDateRange.setOnClickListener {
            val minDate = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time
            val maxDate = Date()
            val dateRangePickerFragment = DateRangePickerFragment.newRangeInstance(
                minDate = minDate,
                maxDate = maxDate,
                selectedStartDate = viewState.selectedStartDate,
                selectedEndDate = viewState.selectedEndDate,
                resetedStartDate = Calendar.getInstance().apply { initAtFirstDayOfMonth() }.time,
                resetedEndDate = Date(),
            )
            // The listener is registered on each click, before the picker is shown. A new listener
            // for the same request key replaces the previous one, so repeated clicks do not pile
            // up handlers.
            setFragmentResultListener("request_key_range_dates_picked") { _, bundle ->
                @Suppress("DEPRECATION")
                val startDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("arg_selected_start_date", Date::class.java)
                } else {
                    bundle.getSerializable("arg_selected_start_date") as? Date
                }
                @Suppress("DEPRECATION")
                val endDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("arg_selected_end_date", Date::class.java)
                } else {
                    bundle.getSerializable("arg_selected_end_date") as? Date
                }
                // A result without a start date is ignored. A missing end date turns the selection
                // into a single day, with start used as both ends.
                if (startDate != null) {
                    viewModel.onDateRangeSelected(startDate, endDate ?: startDate)
                }
            }
            dateRangePickerFragment.showModal(parentFragmentManager)
        }
    }

    private fun bindTransactionsReport(viewState: ReportViewState.Filters) {
        viewBinding.cardTransactionsReport.vgTransactionsSettings.isVisible = viewState.exportTransactions
        // The switch is set from state, and the listener passed here forwards user toggles to
        // setExportTransactions. The settings group underneath is visible only while export is on.
        viewBinding.cardTransactionsReport.switchTransactions.setCheckedWithoutListening(viewState.exportTransactions) { _, isChecked ->
            viewModel.setExportTransactions(isChecked)
        }
        // A null or empty selection means no restriction: the count is hidden and the "all bank
        // accounts" text is shown. With two selected accounts, one of them with a null name, the
        // count reads 2 but only one name is listed, because mapNotNull drops the null.
        if (viewState.selectedBankAccountsFilters.isNullOrEmpty()) {
            viewBinding.cardTransactionsReport.tvNumberOfBankAccounts.isVisible = false
            viewBinding.cardTransactionsReport.tvBankAccounts.text =
                getString(R.string.report_transactions_all_bank_accounts)
        } else {
            viewBinding.cardTransactionsReport.tvNumberOfBankAccounts.isVisible = true
            viewBinding.cardTransactionsReport.tvNumberOfBankAccounts.text = resources.getQuantityString(
                R.plurals.report_transactions_number_of_bank_accounts,
                viewState.selectedBankAccountsFilters.size,
                viewState.selectedBankAccountsFilters.size,
            )
            viewBinding.cardTransactionsReport.tvBankAccounts.text =
                viewState.selectedBankAccountsFilters.mapNotNull { it.name }
                    .joinToString(", ")
        }
        viewBinding.cardTransactionsReport.btnChooseBankAccounts.setOnClickListener {
            // Every filter chooser in this fragment uses the same request key
            // "request_key_report_filters". Registering right before opening the filters screen
            // replaces the previous listener, so the button clicked last decides which setter gets
            // the result. The element type of getSelectedFilters is inferred from that setter's
            // parameter.
            setFragmentResultListener("request_key_report_filters") { _, bundle ->
                viewModel.setExportSelectedBankAccountsFilters(bundle.getSelectedFilters())
            }
            openReportFiltersScreen(
                ReportFiltersType.BANK_ACCOUNTS,
                viewState.bankAccountsFilters,
                viewState.selectedBankAccountsFilters,
            )
        }

        // Segment positions are written back from state on every bind, so a rebuilt view shows the
        // ViewModel's choice and not a stale one.
        viewBinding.cardTransactionsReport.tcsTransactionsLinkedToDocument.selectedPosition = viewState.exportTransactionsLinkedToDocument
        viewBinding.cardTransactionsReport.tcsTransactionsLinkedToInvoice.selectedPosition = viewState.exportTransactionsLinkedToInvoice
    }

    private fun bindDocumentsReport(viewState: ReportViewState.Filters) {
        viewBinding.cardDocumentsReport.vgDocumentsSettings.isVisible = viewState.exportDocuments
        viewBinding.cardDocumentsReport.switchDocuments.setCheckedWithoutListening(viewState.exportDocuments) { _, isChecked ->
            viewModel.setExportDocuments(isChecked)
        }
        if (viewState.selectedDocumentsTagsFilters.isNullOrEmpty()) {
            viewBinding.cardDocumentsReport.tvNumberOfTags.isVisible = false
            viewBinding.cardDocumentsReport.tvTags.text =
                getString(R.string.report_documents_all_tags)
        } else {
            viewBinding.cardDocumentsReport.tvNumberOfTags.isVisible = true
            viewBinding.cardDocumentsReport.tvNumberOfTags.text = resources.getQuantityString(
                R.plurals.report_documents_number_of_tags,
                viewState.selectedDocumentsTagsFilters.size,
                viewState.selectedDocumentsTagsFilters.size,
            )
            // Tag names get a hash prefix and separator, so tags "a" and "b" show as "#a, #b".
            // Unlike bank accounts, names are mapped without dropping nulls.
            viewBinding.cardDocumentsReport.tvTags.text =
                viewState.selectedDocumentsTagsFilters.map { it.name }
                    .joinToString(prefix = "#", separator = ", #")
        }
        viewBinding.cardDocumentsReport.btnChooseTags.setOnClickListener {
            setFragmentResultListener("request_key_report_filters") { _, bundle ->
                viewModel.setExportSelectedDocumentsTagsFilters(bundle.getSelectedFilters())
            }
            openReportFiltersScreen(
                ReportFiltersType.TAGS,
                viewState.tagsFilters,
                viewState.selectedDocumentsTagsFilters,
            )
        }
        // Billers follow the same pattern: empty or null shows the "all billers" text, otherwise a
        // plural count and a comma-separated list of names.
        if (viewState.selectedBillersFilters.isNullOrEmpty()) {
            viewBinding.cardDocumentsReport.tvNumberOfBillers.isVisible = false
            viewBinding.cardDocumentsReport.tvBillers.text =
                getString(R.string.report_documents_all_billers)
        } else {
            viewBinding.cardDocumentsReport.tvNumberOfBillers.isVisible = true
            viewBinding.cardDocumentsReport.tvNumberOfBillers.text = resources.getQuantityString(
                R.plurals.report_documents_number_of_billers,
                viewState.selectedBillersFilters.size,
                viewState.selectedBillersFilters.size,
            )
            viewBinding.cardDocumentsReport.tvBillers.text =
                viewState.selectedBillersFilters.map { it.name }
                    .joinToString(", ")
        }
        // This reuses the shared filters request key, so the registration made here takes over
        // from whatever chooser was clicked before.
        viewBinding.cardDocumentsReport.btnChooseBillers.setOnClickListener {
            setFragmentResultListener("request_key_report_filters") { _, bundle ->
                viewModel.setExportSelectedBillersFilters(bundle.getSelectedFilters())
            }
            openReportFiltersScreen(
                ReportFiltersType.BILLERS,
                viewState.billersFilters,
                viewState.selectedBillersFilters,
            )
        }
        viewBinding.cardDocumentsReport.tcsDocumentsLinkedToTransaction.selectedPosition = viewState.exportDocumentsLinkedToTransaction
        // The two file buttons are always set as opposites from the single exportDocumentFiles
        // flag.
        viewBinding.cardDocumentsReport.btnDocumentsExportFiles.isChecked = viewState.exportDocumentFiles
        viewBinding.cardDocumentsReport.btnDocumentsDontExportFiles.isChecked = !viewState.exportDocumentFiles
    }

    private fun bindInvoicesReport(viewState: ReportViewState.Filters) {
        // When showInvoiceSettings is false the whole invoices card is hidden. Its contents are
        // still bound, so the state stays consistent if it is shown later.
        viewBinding.cardInvoicesReport.root.isVisible = viewState.showInvoiceSettings
        viewBinding.cardInvoicesReport.vgInvoicesSettings.isVisible = viewState.exportInvoices
        viewBinding.cardInvoicesReport.switchInvoices.setCheckedWithoutListening(viewState.exportInvoices) { _, isChecked ->
            viewModel.setExportInvoices(isChecked)
        }
        if (viewState.selectedInvoicesTagsFilters.isNullOrEmpty()) {
            viewBinding.cardInvoicesReport.tvNumberOfTags.isVisible = false
            viewBinding.cardInvoicesReport.tvTags.text =
                getString(R.string.report_invoices_all_tags)
        } else {
            viewBinding.cardInvoicesReport.tvNumberOfTags.isVisible = true
            viewBinding.cardInvoicesReport.tvNumberOfTags.text = resources.getQuantityString(
                R.plurals.report_invoices_number_of_tags,
                viewState.selectedInvoicesTagsFilters.size,
                viewState.selectedInvoicesTagsFilters.size,
            )
            viewBinding.cardInvoicesReport.tvTags.text =
                viewState.selectedInvoicesTagsFilters.map { it.name }
                    .joinToString(prefix = "#", separator = ", #")
        }
        // Invoices offer the same tagsFilters list as documents, but they keep a separate
        // selection, selectedInvoicesTagsFilters, and a separate setter.
        viewBinding.cardInvoicesReport.btnChooseTags.setOnClickListener {
            setFragmentResultListener("request_key_report_filters") { _, bundle ->
                viewModel.setExportSelectedInvoicesTagsFilters(bundle.getSelectedFilters())
            }
            openReportFiltersScreen(
                ReportFiltersType.TAGS,
                viewState.tagsFilters,
                viewState.selectedInvoicesTagsFilters,
            )
        }
        if (viewState.selectedInvoiceStatusesFilters.isNullOrEmpty()) {
            viewBinding.cardInvoicesReport.tvNumberOfInvoiceStatus.isVisible = false
            viewBinding.cardInvoicesReport.tvInvoiceStatus.text =
                getString(R.string.report_invoices_all_status)
        } else {
            viewBinding.cardInvoicesReport.tvNumberOfInvoiceStatus.isVisible = true
            viewBinding.cardInvoicesReport.tvNumberOfInvoiceStatus.text = resources.getQuantityString(
                R.plurals.report_invoices_number_of_status,
                viewState.selectedInvoiceStatusesFilters.size,
                viewState.selectedInvoiceStatusesFilters.size,
            )
            // The status labels come from getWording with the current context, not from a name
            // field, so the displayed text depends on the resources.
            viewBinding.cardInvoicesReport.tvInvoiceStatus.text =
                viewState.selectedInvoiceStatusesFilters.joinToString(", ") { it.getWording(requireContext()) }
        }
        // This is the last registration on the shared filters key in this fragment, and like the
        // others it wins only until another chooser is clicked.
        viewBinding.cardInvoicesReport.btnChooseStatus.setOnClickListener {
            setFragmentResultListener("request_key_report_filters") { _, bundle ->
                viewModel.setExportSelectedInvoiceStatusesFilters(bundle.getSelectedFilters())
            }
            openReportFiltersScreen(
                ReportFiltersType.INVOICE_STATUSES,
                viewState.invoiceStatusesFilters,
                viewState.selectedInvoiceStatusesFilters,
            )
        }
        viewBinding.cardInvoicesReport.tcsInvoicesLinkedToTransaction.selectedPosition = viewState.exportInvoicesLinkedToBankTransaction
        viewBinding.cardInvoicesReport.btnInvoicesExportPdf.isChecked = viewState.exportInvoicesPdf
        viewBinding.cardInvoicesReport.btnInvoicesDontExportPdf.isChecked = !viewState.exportInvoicesPdf
    }

    /**
     * Opens the filters modal on the parent fragment manager. The caller has to register its
     * result listener first, because this method does not handle the result.
     */
    private fun openReportFiltersScreen(
        filtersType: ReportFiltersType,
        filters: List<Any>,
        selectedFilters: List<Any>?,
    ) {
        val fragment = ReportFiltersFragment.newInstance(
            filtersType,
            filters,
            selectedFilters,
        )
        fragment.showModal(parentFragmentManager)
    }

    private fun handleActionEvent(actionEvent: ReportActionEvent) = when (actionEvent) {
        is ReportActionEvent.ReportCreated -> {
            // The flag is read before it is set, so only the first report ever passes true to the
            // feedback screen. With the flag initially false, the first creation routes with true,
            // and every later one routes with false.
            val hasAlreadyCreatedDocumentReport = appSharedPreferences.firstDocumentReportCreated
            appSharedPreferences.firstDocumentReportCreated = true
            // The modal is dismissed before routing, which also restores the bottom navigation in
            // the invoice application.
            dismissModal()
            reportRouter.routeToFeedbackScreen(
                !hasAlreadyCreatedDocumentReport,
                getString(R.string.report_successfully_created_report),
            )
        }
        is ReportActionEvent.NoContentForReport -> {
            // When there is nothing to report, the modal stays open and only shows a simple
            // snackbar, so the user can change the filters and try again.
            SolberaSimpleSnackbar(
                viewBinding.root,
                getString(R.string.report_nothing_to_report),
            ).show()
        }
        is ReportActionEvent.ReportCreationFailed -> {
            // A creation failure also keeps the modal open, with the alert snackbar style.
            SolberaAlertSnackbar(
                viewBinding.root,
                getString(R.string.report_report_creation_failed),
            ).show()
        }
    }
}

/**
 * Reads the filters list returned by the report filters screen.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun <T> Bundle.getSelectedFilters(): List<T>? {
    // From API 33 the typed overload is used with Serializable as the class, and older versions
    // use the deprecated untyped call. Either way, a missing key yields null.
    val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable("arg_filters", Serializable::class.java)
    } else {
        getSerializable("arg_filters")
    }
    // The cast checks neither the list's element type nor whether the value is a List, so a
    // mismatch only fails later, when the caller uses the list or its elements.
    return serializable as List<T>?
}
