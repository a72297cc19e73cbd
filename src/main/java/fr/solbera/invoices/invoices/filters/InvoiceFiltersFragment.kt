/*
 * Shows a modal screen for editing an invoice search request, seeded from the InvoiceSearchRequest
 * in the fragment arguments. A view model built from the customers store, the user store and that
 * request emits Loading, Filters or Error states, which are drawn by toggling the scroll view,
 * apply bar and error text. Each widget's input goes to a matching view-model method, and those
 * changes come back as new Filters states. A CloseScreen navigation event publishes the final
 * request under REQUEST_KEY_INVOICE_FILTERS, plays the closing reveal animation and then dismisses
 * the modal.
 */
package fr.solbera.invoices.invoices.filters

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.invoices.models.InvoiceFilterStatus
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.data.UserStore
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
import fr.solbera.data.invoices.models.InvoiceFilterAmountType
import fr.solbera.data.invoices.models.InvoiceFilterMatchType
import fr.solbera.data.invoices.models.InvoiceSearchRequest
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentInvoiceFiltersBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Calendar
import java.util.Date

class InvoiceFiltersFragment : BaseModalFragment(R.layout.fragment_invoice_filters) {

    /**
     * Binds to the view already inflated from the layout passed to the superclass rather than
     * inflating a new one.
     */
    private val viewBinding: FragmentInvoiceFiltersBinding by viewBinding(
        FragmentInvoiceFiltersBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Lazy, so the provider is first built on access inside onViewCreated, when requireContext
     * succeeds. ViewModelProvider returns an existing instance from the store if there is one, so
     * the factory, and the searchRequest argument it reads, are only used the first time.
     */
    private val viewModel by lazy<InvoiceFiltersViewModel> {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return InvoiceFiltersViewModel(
                    StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                    StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    searchRequest
                ) as T
            }
        }).get(InvoiceFiltersViewModel::class.java)
    }

    /**
     * Error state: only tvError stays visible, so the user cannot apply filters.
     */
    private fun bindErrorViewState() {
        bindLoading(false)
        viewBinding.scrollview.isVisible = false
        viewBinding.applyLayout.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    private fun bindFiltersViewState(viewState: InvoiceFiltersViewState.Filters) {
        bindLoading(false)
        viewBinding.scrollview.isVisible = true
        viewBinding.applyLayout.isVisible = true
        viewBinding.tvError.isVisible = false


        // Customers count as the same selection when their names are equal, so two customers
        // sharing a name are matched together.
        viewBinding.mslCustomersFilters.submitList(
            viewState.customersFilters,
            viewState.searchRequest.customers
        ) { customer1, customer2 -> (customer1 as CustomerList).name == (customer2 as CustomerList).name }

        viewBinding.mslStatusFilters.submitList(
            viewState.statusFilters,
            viewState.searchRequest.status
        ) { status1, status2 -> status1 == status2 }

        // This mapping must stay the inverse of the tcsTypesFilters listener in onViewCreated, or
        // a selection would not round-trip.
        viewBinding.tcsTypesFilters.selectedPosition = when (viewState.searchRequest.amountType) {
            InvoiceFilterAmountType.ALL -> ThreeChoiceSelector.Position.FIRST
            InvoiceFilterAmountType.INVOICES -> ThreeChoiceSelector.Position.MIDDLE
            InvoiceFilterAmountType.CREDITS -> ThreeChoiceSelector.Position.LAST
        }

        viewBinding.tcsMatchesFilters.isVisible = viewState.isInvoiceMatchesFilterVisible

        // Must mirror the tcsMatchesFilters listener mapping in onViewCreated.
        viewBinding.tcsMatchesFilters.selectedPosition = when (viewState.searchRequest.matchType) {
            InvoiceFilterMatchType.ALL -> ThreeChoiceSelector.Position.FIRST
            InvoiceFilterMatchType.MATCHED -> ThreeChoiceSelector.Position.MIDDLE
            InvoiceFilterMatchType.NOT_MATCHED -> ThreeChoiceSelector.Position.LAST
        }

        viewBinding.ssEmissionDateFilter.setDateValues(
            viewState.searchRequest.emissionDateMin,
            viewState.searchRequest.emissionDateMax
        )

        // The listener is replaced on every Filters bind and captures that viewState, so the
        // picker opens preset to the dates current at that bind.
        viewBinding.ssEmissionDateFilter.setOnClickListener {
            hideKeyboard()

            // The selectable range runs from ten years before now up to now.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.YEAR, -10)

            val dateRangePickerFragment = DateRangePickerFragment.newRangeInstance(
                calendar.time,
                Date(),
                viewState.searchRequest.emissionDateMin,
                viewState.searchRequest.emissionDateMax
            )
            // Listeners are registered before the picker is shown, on the parent fragment manager
            // the picker is shown on. Cancelling without a date just asks the view model to push
            // its filters state again.
            setFragmentResultListener("request_key_no_date_picked") { _, _ ->
                viewModel.pushFiltersViewState()
            }
            // API 33 and above use the typed getSerializable, and older versions use a safe cast.
            // A missing or mistyped date becomes null and is passed on as such.
            setFragmentResultListener("request_key_range_dates_picked") { _, bundle ->
                val startDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("arg_selected_start_date", Date::class.java)
                } else {
                    bundle.getSerializable("arg_selected_start_date") as? Date
                }
                val endDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("arg_selected_end_date", Date::class.java)
                } else {
                    bundle.getSerializable("arg_selected_end_date") as? Date
                }
                viewModel.onEmissionDateRangeFilterSelected(
                    startDate,
                    endDate
                )
            }
            dateRangePickerFragment.showModal(
                parentFragmentManager
            )
        }

        // Amount bounds are copied straight from the request, so they must use the same units as
        // the range slider's listeners report.
        viewBinding.rsAmountFilter.rangeMin = viewState.searchRequest.amountMin
        viewBinding.rsAmountFilter.rangeMax = viewState.searchRequest.amountMax
    }

    /**
     * Loading state hides both content and error, leaving only the loading indicator.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)
        viewBinding.scrollview.isVisible = false
        viewBinding.applyLayout.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    /**
     * Used as an expression, so adding a new view state without a branch fails to compile.
     */
    private fun bindViewState(viewState: InvoiceFiltersViewState) = when (viewState) {
        InvoiceFiltersViewState.Loading -> bindLoadingViewState()
        is InvoiceFiltersViewState.Filters -> bindFiltersViewState(viewState)
        is InvoiceFiltersViewState.Error -> bindErrorViewState()
    }.exhaustive

    /**
     * Re-read from the arguments on every access. The non-null assertion throws if the argument is
     * missing or of another type, so newInstance must be used to create the fragment.
     */
    internal val searchRequest: InvoiceSearchRequest
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_SEARCH_REQUEST, InvoiceSearchRequest::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_SEARCH_REQUEST) as? InvoiceSearchRequest
            }
            return parcelable!!
        }

    /**
     * Needed by both the open and the close animation, so it must be present in the arguments for
     * the whole life of the fragment.
     */
    private val revealAnimationSetting: RevealAnimationSetting
        get() {
            val bundle = requireArguments()
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(ARG_REVEAL_ANIMATION_SETTING, RevealAnimationSetting::class.java)
            } else {
                bundle.getParcelable<Parcelable>(ARG_REVEAL_ANIMATION_SETTING) as? RevealAnimationSetting
            }
            return parcelable!!
        }

    /**
     * The flag makes repeated CloseScreen events, such as back pressed twice, set the result and
     * start the animation only once. It is never cleared, because the fragment is dismissed at the
     * end.
     */
    private fun handleNavigationEvent(navigationEvent: InvoiceFiltersNavigationEvent) { when (navigationEvent) {
        is InvoiceFiltersNavigationEvent.CloseScreen -> {
            hideKeyboard()
            if (isCloseAnimationInProgress) return

            isCloseAnimationInProgress = true

            // The request comes from the event, not from the arguments, so the opener receives the
            // edited filters.
            setFragmentResult(
                REQUEST_KEY_INVOICE_FILTERS,
                bundleOf(ARG_SEARCH_REQUEST to navigationEvent.searchRequest)
            )

            // Dismissal waits for the animation to finish.
            startCloseRevealAnimation(revealAnimationSetting) { dismissModal() }
        }
    } }

    /**
     * The toolbar back icon and the system back button both go through closeScreen. The clear menu
     * item resets the filters without closing the screen.
     */
    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.invoices_filters_title)
        .withBackNavigationIcon()
        .toolbarNavigationIconListener { viewModel.closeScreen() }
        .menuRes(
            R.menu.invoice_filters,
            MenuActions.MenuActionItem.item(R.id.menu_clear, object : MenuAction {
                override fun execute() {
                    viewModel.resetFilters()
                }
            })
        )

    /**
     * Always consumes the back press, and closing happens only through the resulting navigation
     * event.
     */
    override fun onBackPressed() = viewModel.closeScreen().let { true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only instances from newInstance start with this true, and it is cleared so a recreated
        // view of the same instance does not replay the reveal. The field is not saved, so a
        // system-restored fragment opens without it.
        if (showOpenAnimation) {
            startRevealAnimation(revealAnimationSetting)
            showOpenAnimation = false
        }

        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }

        // Events whose content comes back null are skipped.
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // The formatter casts every item to CustomerList, so the list fed in the Filters state
        // must hold only that type.
        viewBinding.mslCustomersFilters.formatter = { (it as CustomerList).name }
        // filterIsInstance drops items of any other type, and a null selection is forwarded as
        // null.
        viewBinding.mslCustomersFilters.callback = { customers, _, _ ->
            viewModel.onCustomersFiltersSelected(
                customers?.filterIsInstance<CustomerList>()
            )
        }

        viewBinding.mslStatusFilters.formatter = { (it as InvoiceFilterStatus).getWording(requireContext()) }
        viewBinding.mslStatusFilters.callback = { status, _, _ -> viewModel.onStatusFiltersSelected(status?.filterIsInstance<InvoiceFilterStatus>()) }

        // Inverse of the amount-type mapping in bindFiltersViewState: FIRST is ALL, MIDDLE is
        // INVOICES and LAST is CREDITS.
        viewBinding.tcsTypesFilters.setOnSelectedListener {
            viewModel.onTypeFilterSelected(
                when (it) {
                    ThreeChoiceSelector.Position.FIRST -> InvoiceFilterAmountType.ALL
                    ThreeChoiceSelector.Position.MIDDLE -> InvoiceFilterAmountType.INVOICES
                    ThreeChoiceSelector.Position.LAST -> InvoiceFilterAmountType.CREDITS
                }
            )
        }
        viewBinding.tcsMatchesFilters.setOnSelectedListener {
            viewModel.onMatchFilterSelected(
                when (it) {
                    ThreeChoiceSelector.Position.FIRST -> InvoiceFilterMatchType.ALL
                    ThreeChoiceSelector.Position.MIDDLE -> InvoiceFilterMatchType.MATCHED
                    ThreeChoiceSelector.Position.LAST -> InvoiceFilterMatchType.NOT_MATCHED
                }
            )
        }

        // Each bound is reported separately as it moves.
        viewBinding.rsAmountFilter.setOnRangeMinChangedListener { viewModel.onAmountMinFilterSelected(it) }
        viewBinding.rsAmountFilter.setOnRangeMaxChangedListener { viewModel.onAmountMaxFilterSelected(it) }

        // Applying is left to the view model, which is expected to answer with a CloseScreen event
        // carrying the request.
        viewBinding.btnApply.setOnClickListener {
            viewModel.applyFilters()
        }
    }

    /**
     * Instance fields only. Neither survives recreation of the fragment by the system.
     */
    private var showOpenAnimation: Boolean = false
    private var isCloseAnimationInProgress: Boolean = false

    companion object {
        /**
         * The key the opener must listen on to receive the edited InvoiceSearchRequest under
         * ARG_SEARCH_REQUEST.
         */
        const val REQUEST_KEY_INVOICE_FILTERS = "request_key_invoice_filters"

        const val ARG_REVEAL_ANIMATION_SETTING = "arg_reveal_animation_setting"
        const val ARG_SEARCH_REQUEST = "arg_search_request"

        /**
         * This is the only path that sets showOpenAnimation, and it stores both required arguments
         * that the getters above assert on.
         */
        fun newInstance(
            revealAnimationSetting: RevealAnimationSetting,
            searchRequest: InvoiceSearchRequest
        ) =
            InvoiceFiltersFragment().withArguments(
                ARG_REVEAL_ANIMATION_SETTING to revealAnimationSetting,
                ARG_SEARCH_REQUEST to searchRequest
            ).also { it.showOpenAnimation = true }
    }
}
