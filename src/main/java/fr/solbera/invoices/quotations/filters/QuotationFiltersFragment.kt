/*
 * Shows a modal screen where the user picks quotation filters: customers, statuses, an emission
 * date range and an amount range. It opens and closes with a reveal animation. The starting
 * QuotationSearchRequest and the animation setting come from the arguments. A ViewModel seeded
 * with that request and the customers store owns the filter state. The fragment forwards each
 * widget change to the ViewModel, rebinds from the view states it emits, and closes only when it
 * receives a CloseScreen navigation event. That event sends the event's search request back to the
 * caller as a fragment result, then plays the close animation and dismisses the modal.
 */
package fr.solbera.invoices.quotations.filters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.RevealAnimationSetting
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.startCloseRevealAnimation
import fr.solbera.core.utils.startRevealAnimation
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DateRangePickerFragment
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.quotations.models.QuotationSearchRequest
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentQuotationFiltersBinding
import fr.solbera.invoices.utils.getWording
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Calendar
import java.util.Date

class QuotationFiltersFragment : BaseModalFragment(R.layout.fragment_quotation_filters) {

    companion object {

        /**
         * The caller listens on this key. The result bundle stores the request under
         * "arg_search_request", which is the same string as ARG_SEARCH_REQUEST.
         */
        const val REQUEST_KEY_QUOTATION_FILTERS = "request_key_quotation_filters"

        const val ARG_REVEAL_ANIMATION_SETTING = "arg_reveal_animation_setting"
        const val ARG_SEARCH_REQUEST = "arg_search_request"

        /**
         * Both arguments are required: the getters below use !!, so a fragment created without
         * them throws when they are first read.
         */
        fun newInstance(
            revealAnimationSetting: RevealAnimationSetting,
            searchRequest: QuotationSearchRequest,
        ): QuotationFiltersFragment {
            return QuotationFiltersFragment().withArguments(
                ARG_REVEAL_ANIMATION_SETTING to revealAnimationSetting,
                ARG_SEARCH_REQUEST to searchRequest,
            ).apply {
                // Set only here, so a fragment rebuilt through its default constructor keeps false
                // and does not replay the opening reveal.
                showOpenAnimation = true
            }
        }
    }

    /**
     * CreateMethod.BIND binds to the view already inflated from the layout passed to the base
     * constructor, so it is only usable while that view exists.
     */
    private val viewBinding: FragmentQuotationFiltersBinding by viewBinding(
        FragmentQuotationFiltersBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * On first access this gets or creates the ViewModel. The factory runs only when no instance
     * exists for this fragment, so the arguments' request seeds the state once, and the ViewModel
     * keeps its own state after that. It needs an attached context, which holds in onViewCreated
     * and in the listeners set there.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val store = StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null)
                return QuotationFiltersViewModel(store, searchRequest) as T
            }
        })[QuotationFiltersViewModel::class.java]
    }

    /**
     * Set on the first CloseScreen and never cleared, so any later close event only hides the
     * keyboard.
     */
    private var isCloseAnimationInProgress = false
    private var showOpenAnimation = false

    /**
     * Re-reads the bundle on every access. API 33 and above use the typed lookup, older ones a
     * cast. A missing or wrongly typed value throws through !!.
     */
    private val searchRequest: QuotationSearchRequest
        get() {
            val bundle = requireArguments()
            val searchRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_SEARCH_REQUEST, QuotationSearchRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<android.os.Parcelable>(ARG_SEARCH_REQUEST) as? QuotationSearchRequest
            }
            return searchRequest!!
        }

    private val revealAnimationSetting: RevealAnimationSetting
        get() {
            val bundle = requireArguments()
            val revealAnimationSetting = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_REVEAL_ANIMATION_SETTING, RevealAnimationSetting::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<android.os.Parcelable>(ARG_REVEAL_ANIMATION_SETTING) as? RevealAnimationSetting
            }
            return revealAnimationSetting!!
        }

    /**
     * Back arrow and clear menu both go through the ViewModel. Closing is therefore always routed
     * through a navigation event that carries the current request.
     */
    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.invoices_filters_title)
            .withBackNavigationIcon()
            .toolbarNavigationIconListener {
                viewModel.closeScreen()
            }
            .menuRes(
                R.menu.invoice_filters,
                MenuActions.MenuActionItem.item(
                    R.id.menu_clear,
                    object : MenuAction {
                        override fun execute() {
                            viewModel.resetFilters()
                        }
                    }
                )
            )
    }

    /**
     * Returning true consumes the press, so the modal is not dismissed directly; dismissal waits
     * for the close animation in handleNavigationEvent.
     */
    override fun onBackPressed(): Boolean {
        viewModel.closeScreen()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is cleared after the first run, so a view recreated later on this same instance
        // does not replay the reveal.
        if (showOpenAnimation) {
            startRevealAnimation(revealAnimationSetting)
            showOpenAnimation = false
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume on a
        // new view.
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState ->
            bindViewState(viewState)
        }
        // Each navigation event is handled only once
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { navigationEvent ->
                handleNavigationEvent(navigationEvent)
            }
        }

        with(viewBinding) {
            // The casts assume the customer list holds CustomerList items. filterIsInstance drops
            // any other type from the selection, and a null selection is passed on as null.
            mslCustomersFilters.formatter = { (it as CustomerList).name }
            mslCustomersFilters.callback = { selected, _, _ ->
                viewModel.onCustomersFiltersSelected(selected?.filterIsInstance<CustomerList>())
            }

            mslStatusFilters.formatter = {
                (it as QuotationStatus).getWording(requireContext())
            }
            mslStatusFilters.callback = { selected, _, _ ->
                viewModel.onStatusFiltersSelected(selected?.filterIsInstance<QuotationStatus>())
            }

            // Min and max are reported separately, so the ViewModel may see one bound change
            // without the other.
            rsAmountFilter.setOnRangeMinChangedListener { viewModel.onAmountMinFilterSelected(it) }
            rsAmountFilter.setOnRangeMaxChangedListener { viewModel.onAmountMaxFilterSelected(it) }

            // Apply only notifies the ViewModel. The caller gets a result only once a CloseScreen
            // event arrives.
            btnApply.setOnClickListener { viewModel.applyFilters() }
        }
    }

    /**
     * exhaustive turns the when into an expression that must cover every QuotationFiltersViewState
     * case.
     */
    private fun bindViewState(viewState: QuotationFiltersViewState) = when (viewState) {
        QuotationFiltersViewState.Loading -> bindLoadingViewState()
        is QuotationFiltersViewState.Filters -> bindFiltersViewState(viewState)
        is QuotationFiltersViewState.Error -> bindErrorViewState()
    }.exhaustive

    private fun bindLoadingViewState() = with(viewBinding) {
        bindLoading(true)
        scrollview.isVisible = false
        applyLayout.isVisible = false
        tvError.isVisible = false
    }

    private fun bindFiltersViewState(viewState: QuotationFiltersViewState.Filters) = with(viewBinding) {
        bindLoading(false)
        scrollview.isVisible = true
        applyLayout.isVisible = true
        tvError.isVisible = false

        // Customers count as the same when their names are equal, so two customers sharing a name
        // are selected together. Statuses use plain equality.
        mslCustomersFilters.submitList(
            items = viewState.customersFilters,
            selectedItems = viewState.searchRequest.customers,
            comparator = { customer1, customer2 -> (customer1 as CustomerList).name == (customer2 as CustomerList).name },
        )
        mslStatusFilters.submitList(
            items = viewState.statusFilters,
            selectedItems = viewState.searchRequest.status,
            comparator = { status1, status2 -> status1 == status2 },
        )

        with(ssEmissionDateFilter) {
            setDateValues(
                minDate = viewState.searchRequest.emissionDateMin,
                maxDate = viewState.searchRequest.emissionDateMax,
            )
            // The listener is replaced on every Filters state, so the picker opens on the dates of
            // the latest state rather than a stale one.
            setOnClickListener {
                this@QuotationFiltersFragment.hideKeyboard()

                // Picker bounds run from this moment minus ten calendar years up to now. For
                // example, opened on 15 March of a given year, the earliest selectable date is 15
                // March ten years earlier.
                val tenYearsAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -10) }.time
                val now = Date()
                val dateRangePickerFragment = DateRangePickerFragment.newRangeInstance(
                    minDate = tenYearsAgo,
                    maxDate = now,
                    selectedStartDate = viewState.searchRequest.emissionDateMin,
                    selectedEndDate = viewState.searchRequest.emissionDateMax,
                )
                // Registering again for the same key replaces the earlier listener, so repeated
                // clicks do not stack callbacks. Cancelling re-pushes the current filters so the
                // view rebinds unchanged.
                setFragmentResultListener("request_key_no_date_picked") { _, _ ->
                    viewModel.pushFiltersViewState()
                }
                // Either date may come back null when absent or of another type; the null is
                // passed to the ViewModel as is.
                setFragmentResultListener("request_key_range_dates_picked") { _, bundle ->
                    val startDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("arg_selected_start_date", Date::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("arg_selected_start_date") as? Date
                    }
                    val endDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getSerializable("arg_selected_end_date", Date::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("arg_selected_end_date") as? Date
                    }
                    viewModel.onEmissionDateRangeFilterSelected(
                        selectedDateMin = startDate,
                        selectedDateMax = endDate,
                    )
                }
                dateRangePickerFragment.showModal(parentFragmentManager)
            }
        }

        // The slider is restored from the request, so a reset or a rebuilt view shows the stored
        // bounds.
        rsAmountFilter.rangeMin = viewState.searchRequest.amountMin
        rsAmountFilter.rangeMax = viewState.searchRequest.amountMax
    }

    /**
     * An error shows only the message; the filters and the apply bar stay hidden until a Filters
     * state arrives.
     */
    private fun bindErrorViewState() = with(viewBinding) {
        bindLoading(false)
        scrollview.isVisible = false
        applyLayout.isVisible = false
        tvError.isVisible = true
    }

    private fun handleNavigationEvent(navigationEvent: QuotationFiltersNavigationEvent) {
        when (navigationEvent) {
            is QuotationFiltersNavigationEvent.CloseScreen -> {
                hideKeyboard()
                if (!isCloseAnimationInProgress) {
                    isCloseAnimationInProgress = true
                    // The result uses the event's request, which reflects the ViewModel's filters
                    // rather than the original arguments. It is sent before the animation starts.
                    setFragmentResult(
                        REQUEST_KEY_QUOTATION_FILTERS,
                        bundleOf("arg_search_request" to navigationEvent.searchRequest),
                    )
                    // dismissModal runs in the animation's completion callback, so the screen
                    // stays until the close reveal finishes.
                    startCloseRevealAnimation(revealAnimationSetting) {
                        dismissModal()
                    }
                }
            }
        }
    }
}
