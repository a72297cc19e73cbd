/*
 * Shows a modal list where the user picks filters of one kind and returns the picked ones to the
 * caller as a fragment result. newInstance stores the kind, all filters and any earlier selection
 * in the arguments, and the getters below read them back. The view model is built from them and
 * pushes one view state that fills the list. Each change in the list goes to the view model, and
 * the apply button makes it emit a navigation event. That event sets the result under
 * REQUEST_KEY_REPORT_FILTERS and closes the modal.
 */
package fr.solbera.report.reportfilters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withArguments
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.documents.models.Filter
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.report.R as AppResources
import fr.solbera.report.databinding.FragmentReportFiltersBinding
import java.io.Serializable

class ReportFiltersFragment : BaseModalFragment(AppResources.layout.fragment_report_filters) {

    private val viewBinding: FragmentReportFiltersBinding by viewBinding(CreateMethod.BIND)

    /**
     * Each access reads the arguments again; the list is the one newInstance stored under
     * ARG_FILTERS.
     */
    private val filters: List<Any> get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_FILTERS, Any::class.java as Class<Serializable>) as List<Any>
        } else {
            requireArguments().getSerializable(ARG_FILTERS) as List<Any>
        }

    private val filtersType: ReportFiltersType get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // newInstance always stores a type, so a missing one throws here rather than falling
            // through to a null kind.
            requireArguments().getSerializable(ARG_FILTERS_TYPE, ReportFiltersType::class.java)!!
        } else {
            (requireArguments().getSerializable(ARG_FILTERS_TYPE) as? ReportFiltersType)!!
        }

    /**
     * Null when the caller passed no earlier selection; it is handed to the view model unchanged.
     */
    private val selectedFilters: List<Any>? get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(ARG_SELECTED_FILTERS, Any::class.java as Class<Serializable>) as List<Any>?
        } else {
            requireArguments().getSerializable(ARG_SELECTED_FILTERS) as List<Any>?
        }

    /**
     * Lazy, so the arguments are read only on first use. The factory ignores modelClass, and
     * ViewModelProvider reuses a stored instance, so the factory runs only when none exists yet.
     */
    private val viewModel: ReportFiltersViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ReportFiltersViewModel(filters, selectedFilters) as T
            }
        )[ReportFiltersViewModel::class.java]
    }

    private fun bindViewState(viewState: ReportFiltersViewState) {
        // The lambda says whether two items are the same: accounts and filters by id, statuses by
        // equality. So a selected item matches a list item even when it is a different object.
        viewBinding.mslFilters.submitList(
            viewState.filters,
            viewState.selectedFilters
        ) { item1, item2 ->
            when (filtersType) {
                ReportFiltersType.BANK_ACCOUNTS -> (item1 as ChronosBankAccount).id == (item2 as ChronosBankAccount).id
                ReportFiltersType.TAGS -> (item1 as Filter).id == (item2 as Filter).id
                ReportFiltersType.BILLERS -> (item1 as Filter).id == (item2 as Filter).id
                ReportFiltersType.INVOICE_STATUSES -> item1 as InvoiceStatus == item2 as InvoiceStatus
            }.exhaustive
        }
    }

    private fun handleNavigationEvent(navigationEvent: ReportFiltersNavigationEvent) {
        when (navigationEvent) {
            is ReportFiltersNavigationEvent.GoToReportScreen -> {
                // The result uses the public ARG_FILTERS key, so the caller reads the selection by
                // that key; the value may be null.
                setFragmentResult(
                    REQUEST_KEY_REPORT_FILTERS,
                    bundleOf(ARG_FILTERS to navigationEvent.selectedFilters)
                )
                dismissModal()
            }
        }
    }

    /**
     * The close icon dismisses without setting a result, so the caller gets nothing unless apply
     * was pressed.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(AppResources.id.toolbar)
        .toolbarTitleRes(
            when (filtersType) {
                ReportFiltersType.BANK_ACCOUNTS -> AppResources.string.report_filters_title_bank_accounts
                ReportFiltersType.TAGS -> AppResources.string.report_filters_title_tags
                ReportFiltersType.BILLERS -> AppResources.string.report_filters_title_billers
                ReportFiltersType.INVOICE_STATUSES -> AppResources.string.report_filters_title_invoice_statuses
            }.exhaustive
        )
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            dismissModal()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        // Only the content that contentIfNotHandled returns is handled; a null event or null
        // content does nothing.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        viewBinding.mslFilters.formatter = { item ->
            when (filtersType) {
                ReportFiltersType.BANK_ACCOUNTS -> (item as ChronosBankAccount).name!!
                ReportFiltersType.TAGS -> (item as Filter).name
                ReportFiltersType.BILLERS -> (item as Filter).name
                // Status labels need a Context, unlike accounts and filters, which carry their own
                // names.
                ReportFiltersType.INVOICE_STATUSES -> (item as InvoiceStatus).getWording(requireContext())
            }.exhaustive
        }
        // Only the first argument, the new selection, is used; the view model stores it without
        // pushing a new state.
        viewBinding.mslFilters.callback = { selectedFilters, _, _ ->
            viewModel.updateSelectedFilters(selectedFilters)
        }
        viewBinding.mslFilters.allFiltersText =
            getString(
                when (filtersType) {
                    ReportFiltersType.BANK_ACCOUNTS -> AppResources.string.report_filters_all_bank_accounts
                    ReportFiltersType.TAGS -> AppResources.string.report_filters_all_tags
                    ReportFiltersType.BILLERS -> AppResources.string.report_filters_all_billers
                    ReportFiltersType.INVOICE_STATUSES -> AppResources.string.report_filters_all_invoice_statuses
                }.exhaustive
            )

        viewBinding.btnApplyFilters.setOnClickListener {
            // Emits GoToReportScreen with the latest stored selection, which reaches
            // handleNavigationEvent.
            viewModel.validateSelectedFilters()
        }
    }

    companion object {
        /**
         * Public because it keys both the input list and the result bundle.
         */
        const val ARG_FILTERS = "arg_filters"
        private const val ARG_FILTERS_TYPE = "arg_filter_type"
        private const val ARG_SELECTED_FILTERS = "arg_selected_filters"

        const val REQUEST_KEY_REPORT_FILTERS = "request_key_report_filters"

        fun newInstance(
            filtersType: ReportFiltersType,
            filters: List<Any>,
            selectedFilters: List<Any>?
        ) = ReportFiltersFragment().withArguments(
            ARG_FILTERS_TYPE to filtersType,
            ARG_FILTERS to filters,
            ARG_SELECTED_FILTERS to selectedFilters
        )
    }
}
