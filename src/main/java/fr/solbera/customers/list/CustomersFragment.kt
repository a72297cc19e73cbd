/*
 * Drives the customer list screen by rendering the view states that CustomersViewModel emits, and
 * by sending the user's search, filter and refresh actions back to that ViewModel. The ViewModel
 * is built by a hand-written factory from three stores. Its LiveData states go through
 * bindViewState to one binder per state, and each binder sets the same group of visibility flags
 * before the shared logo and filter binding runs. Search text, filter chips and the filters modal
 * each push a new CustomerSearchRequest into searchRequestSubject or call the ViewModel's
 * search-mode methods, and the screen is redrawn when the resulting state comes back. The filter
 * chips sit in a header view that is inflated once and placed ahead of the adapter rows through
 * SectionedAdapter.
 */
package fr.solbera.customers.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.databinding.ViewFilterBinding
import fr.solbera.components.databinding.ViewFiltersBinding
import fr.solbera.components.extension.applyMarginEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.components.recyclerview.withHeader
import fr.solbera.core.model.Company
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getRevealAnimationSettingForView
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.customers.R
import fr.solbera.customers.databinding.FragmentCustomersBinding
import fr.solbera.customers.detail.CustomerDetailFragment
import fr.solbera.customers.filters.CustomerFiltersFragment
import fr.solbera.customers.customersRouter
import fr.solbera.customers.new_.NewCustomerFragment
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.CustomerSearchRequest
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Hilt entry point, so amountFormater is injected before the view exists; implementing
 * CustomersAdapter.Callback lets the adapter report row taps straight to onCustomerSelected.
 */
@AndroidEntryPoint
class CustomersFragment :
    Hilt_CustomersFragment(
        R.layout.fragment_customers
    ),
    CustomersAdapter.Callback {
    /**
     * Binds to the view the fragment already inflated from R.layout.fragment_customers
     * (CreateMethod.BIND), so it can only be read while that view exists, from onViewCreated
     * onward.
     */
    private val viewBinding: FragmentCustomersBinding by viewBinding(
        FragmentCustomersBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Inflated with rvCustomers as the parent only to get matching layout params, and not attached
     * (false), because withHeader in onViewCreated inserts it as the list's header; being lazy,
     * this one header instance is reused by every bindFiltersList call.
     */
    private val viewBindingFilters: ViewFiltersBinding by lazy {
        ViewFiltersBinding.inflate(layoutInflater, viewBinding.rvCustomers, false)
    }

    /**
     * The factory ignores modelClass and always builds a CustomersViewModel from the customer,
     * invoice and user stores. ViewModelProvider caches the result in this fragment's
     * ViewModelStore, so the stores are looked up only when the ViewModel is first created.
     */
    private val viewModel: CustomersViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val customersStore =
                        StoreProvider.of(
                            requireContext().applicationContext,
                            CustomersStore::class.java,
                            null
                        )
                    val invoicesStore =
                        StoreProvider.of(
                            requireContext().applicationContext,
                            InvoicesStore::class.java,
                            null
                        )

                    return CustomersViewModel(
                        customersStore = customersStore,
                        invoicesStore = invoicesStore,
                        userStore =
                            StoreProvider.of(
                                requireContext().applicationContext,
                                UserStore::class.java,
                                null
                            )
                    ) as T
                }
            }
        ).get(CustomersViewModel::class.java)
    }

    /**
     * First read happens when onViewCreated wraps the adapter, which is after Hilt has filled
     * amountFormater; passing this as callback routes row taps to onCustomerSelected.
     */
    private val adapter: CustomersAdapter by lazy {
        CustomersAdapter(
            amountFormatter = amountFormater,
            callback = this
        )
    }

    @Inject
    lateinit var amountFormater: AmountFormatter

    /**
     * Logo and the search toolbar's left (exit) icon are driven by the same flag in opposite
     * directions: with search open the logo is hidden and the exit icon shown, with search closed
     * the reverse. Every state reloads the logo through this method.
     */
    private fun bindCompanyLogo(
        company: Company,
        companyLogoUrl: String?,
        searchRequest: CustomerSearchRequest
    ) {
        val isSearchOpen = searchRequest.isSearchOpen

        // Search state
        val isExitSearchIconVisible = isSearchOpen

        // Company logo
        viewBinding.clvLogo.isVisible = !isExitSearchIconVisible
        viewBinding.clvLogo.loadLogo(
            logoUrl = companyLogoUrl,
            acronym = company.acronym,
            textColor = company.color
        )
        viewBinding.clvLogo.showOutline(show = true)

        // Search toolbar
        viewBinding.toolbarSearchFilters.setLeftIconIsInvisible(!isExitSearchIconVisible)
    }

    /**
     * Normal list state: search toolbar replaces the plain toolbar and the list is shown, with
     * refresh, filters and page data taken from the state.
     */
    private fun bindCustomersViewState(viewState: CustomersViewState.Customers) {
        // Toolbar
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true

        // Loading
        viewBinding.loading.isVisible = false

        // Customers
        viewBinding.srCustomers.isVisible = true
        viewBinding.rvCustomers.isVisible = true

        // Empty states
        viewBinding.vEmptyStateNoCustomer.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false

        // Errors
        viewBinding.tvError.isVisible = false

        // Common
        bindCompanyLogo(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            searchRequest = viewState.searchRequest
        )
        bindFilters(viewState.searchRequest)
        // Mirrors the state's flag so the swipe-to-refresh spinner stops once the ViewModel
        // reports the refresh finished.
        viewBinding.srCustomers.isRefreshing = viewState.isRefreshing
        // The headline gets its top margin only when the request has no filter, i.e. when the
        // filter header is collapsed by bindFiltersList.
        adapter.submitList(
            pagedList = viewState.customers,
            textHeadlineIncludeMarginTop = viewState.searchRequest.hasNoFilter()
        )
    }

    /**
     * Error state shows the plain toolbar and the error text and hides the list; filters and
     * adapter are not rebound, so the adapter keeps whatever page it held.
     */
    private fun bindErrorViewState(viewState: CustomersViewState.Error) {
        // Toolbar
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false

        // Loading
        viewBinding.loading.isVisible = false

        // Customers
        viewBinding.srCustomers.isVisible = false
        viewBinding.rvCustomers.isVisible = false

        // Empty states
        viewBinding.vEmptyStateNoCustomer.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false

        // Errors
        viewBinding.tvError.isVisible = true

        // Common
        bindCompanyLogo(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            searchRequest = viewState.searchRequest
        )
    }

    /**
     * Filter icon is marked selected whenever any filter is set. The click listener is replaced on
     * every bind, so the filters modal always opens with the request of the latest state rather
     * than one captured earlier.
     */
    private fun bindFilters(searchRequest: CustomerSearchRequest) {
        viewBinding.toolbarSearchFilters.setFiltersIsSelected(searchRequest.hasFilter())
        viewBinding.toolbarSearchFilters.setFiltersOnClickListener {
            openFiltersScreen(searchRequest = searchRequest)
        }
        bindFiltersList(searchRequest)
    }

    /**
     * Rebuilt from scratch on each bind: margin, header height and chips all follow
     * searchRequest.hasFilter().
     */
    private fun bindFiltersList(searchRequest: CustomerSearchRequest) {
        // Margin
        viewBinding.rvCustomers.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // With filters the header sits flush against the top of the list; without filters the
            // list gets an 8 px top margin instead.
            topMargin = if (searchRequest.hasFilter()) {
                0
            } else {
                8.px
            }
        }

        // Root
        viewBindingFilters.root.updateLayoutParams {
            // Without filters the header is collapsed to a height of 1 px instead of being removed
            // from the adapter, so the header row itself always remains in the list.
            height = if (searchRequest.hasFilter()) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                1
            }
        }

        // Filters
        viewBindingFilters.llFilters.removeAllViews()
        // Each entry pairs a chip label with the action its remove button runs; the container was
        // emptied just above, so repeated binds do not stack duplicate chips.
        val filters: MutableList<Pair<String, () -> Unit>> = mutableListOf()
        // Both true and null produce the archived chip; only an explicit false hides it. Example:
        // null shows the chip, tapping remove pushes a copy with false, and the next state's bind
        // shows no chip.
        if (searchRequest.showArchivedCustomers != false) {
            filters += Pair(
                first = getString(
                    R.string.customer_filters_show_archived_customers
                ),
                second = {
                    viewModel.searchRequestSubject.onNext(
                        searchRequest.copy(
                            showArchivedCustomers = false
                        )
                    )
                }
            )
        }
        // Each chip is inflated directly into llFilters (attachToParent true), and its remove area
        // runs that filter's own lambda.
        filters.forEach { filter ->
            val filterBinding = ViewFilterBinding.inflate(
                layoutInflater,
                viewBindingFilters.llFilters,
                true
            )
            filterBinding.tvLabel.text = filter.first
            filterBinding.llRemoveFilter.setOnClickListener { filter.second() }
        }

        // Clear
        viewBindingFilters.ivClearFilters.setOnClickListener {
            // The clear button drops every filter at once through the ViewModel instead of pushing
            // a modified request from here.
            viewModel.resetFilters()
        }
    }

    /**
     * Loading state: unlike the other states, the choice between the plain toolbar and the search
     * toolbar follows isSearchOpen. Filters are bound but the adapter is not, so the list stays
     * hidden with its old data.
     */
    private fun bindLoadingViewState(viewState: CustomersViewState.Loading) {
        // Toolbar
        viewBinding.toolbar.isVisible = !viewState.searchRequest.isSearchOpen
        viewBinding.toolbarSearchFilters.isVisible = viewState.searchRequest.isSearchOpen

        // Loading
        viewBinding.loading.isVisible = true

        // Customers
        viewBinding.srCustomers.isVisible = false
        viewBinding.rvCustomers.isVisible = false

        // Empty states
        viewBinding.vEmptyStateNoCustomer.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false

        // Errors
        viewBinding.tvError.isVisible = false

        // Common
        bindCompanyLogo(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            searchRequest = viewState.searchRequest
        )
        bindFilters(viewState.searchRequest)
    }

    /**
     * No-customers state keeps the swipe container visible but hides the list and shows the empty
     * view; the search toolbar is hidden and filters are not bound.
     */
    private fun bindNoCustomersViewState(viewState: CustomersViewState.NoCustomers) {
        // Toolbar
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false

        // Loading
        viewBinding.loading.isVisible = false

        // Customers
        viewBinding.srCustomers.isVisible = true
        viewBinding.rvCustomers.isVisible = false

        // Empty states
        viewBinding.vEmptyStateNoCustomer.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false

        // Errors
        viewBinding.tvError.isVisible = false

        // Common
        bindCompanyLogo(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            searchRequest = viewState.searchRequest
        )
    }

    /**
     * No-result state keeps the list visible under the no-result view and always submits without
     * the headline top margin, whatever the filters.
     */
    private fun bindNoSearchResultViewState(viewState: CustomersViewState.NoSearchResult) {
        // Toolbar
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true

        // Loading
        viewBinding.loading.isVisible = false

        // Customers
        viewBinding.srCustomers.isVisible = true
        viewBinding.rvCustomers.isVisible = true

        // Empty states
        viewBinding.vEmptyStateNoCustomer.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true

        // Errors
        viewBinding.tvError.isVisible = false

        // Common
        bindCompanyLogo(
            company = viewState.company,
            companyLogoUrl = viewState.companyLogoUrl,
            searchRequest = viewState.searchRequest
        )
        bindFilters(viewState.searchRequest)
        viewBinding.srCustomers.isRefreshing = viewState.isRefreshing
        adapter.submitList(
            pagedList = viewState.customers,
            textHeadlineIncludeMarginTop = false
        )
    }

    /**
     * Each of the five binders sets the same eight visibility flags (toolbar, search toolbar,
     * loader, swipe container, list, both empty views, error text), so nothing from a previous
     * state stays visible after a switch.
     */
    private fun bindViewState(viewState: CustomersViewState) {
        when (viewState) {
            is CustomersViewState.Loading -> bindLoadingViewState(viewState)
            is CustomersViewState.NoCustomers -> bindNoCustomersViewState(viewState)
            is CustomersViewState.NoSearchResult -> bindNoSearchResultViewState(viewState)
            is CustomersViewState.Customers -> bindCustomersViewState(viewState)
            is CustomersViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Names the plain toolbar and its title for the navigation setup; the search toolbar is
     * managed only by the binders here.
     */
    override fun buildNavigation(): NavigationBuilder =
        WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.customers_title)

    /**
     * While search is open, back is consumed (returns true): keyboard hidden, query text cleared,
     * search mode left. Otherwise the default back handling decides.
     */
    override fun onBackPressed(): Boolean {
        return if (viewModel.searchRequest.isSearchOpen) {
            hideKeyboard()
            viewBinding.toolbarSearchFilters.setSearchText("")
            viewModel.quitSearchMode()
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Replaces the activity's R.id.content with the detail screen and adds it to the back stack,
     * so back returns to this list.
     */
    override fun onCustomerSelected(customer: CustomerList) {
        requireActivity().replaceFragment(
            fragment = CustomerDetailFragment.newInstance(customerId = customer.id),
            frameId = R.id.content,
            addToBackStack = true
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Observation starts here. `it!!` assumes the ViewModel never posts a null state; a null
        // would crash the binding.
        super.onViewCreated(view, savedInstanceState)
        // Observe view states
        viewModel.viewStates().observe(viewLifecycleOwner) { bindViewState(it!!) }

        // Logo
        viewBinding.clvLogo.applyMarginEdgeToEdge(true, false)
        // Tapping the company logo leads to the settings screen.
        viewBinding.clvLogo.setOnClickListener { customersRouter.routeToSettingsScreen() }

        // Quit search mode
        viewBinding.toolbarSearchFilters.setLeftIconOnClickListener {
            // The exit icon reuses onBackPressed, so it clears the query and leaves search exactly
            // as the back key does.
            onBackPressed()
        }

        // Change search
        viewBinding.toolbarSearchFilters.setSearchOnTouchListener {
            // Touching the search field only switches the ViewModel into search mode; the query
            // itself is sent by the text-changed listener below.
            viewModel.openSearchMode()
        }
        viewBinding.toolbarSearchFilters.setSearchOnTextChanged {
            // Jumps to the top on every keystroke, then sends the ViewModel's current request with
            // only the query replaced, so filters set earlier are kept.
            viewBinding.rvCustomers.scrollToPosition(0)
            viewModel.searchRequestSubject.onNext(
                viewModel.searchRequest.copy(
                    query = it
                )
            )
        }

        // Close search
        viewBinding.toolbarSearchFilters.setClearOnClickListener {
            // The clear button hides the keyboard and leaves search mode but does not reset the
            // search text itself, unlike onBackPressed.
            hideKeyboard()
            viewModel.quitSearchMode()
        }

        // Setup customers list adapter
        viewBinding.rvCustomers.adapter = SectionedAdapter.wrap(adapter).withHeader(
            viewBindingFilters.root
        )
        // The filter header is placed ahead of the adapter rows by the wrapper set above; dividers
        // and sticky section headers then apply to the wrapped list.
        viewBinding.rvCustomers.addItemDecoration(CustomersAdapter.Divider(requireContext()))
        viewBinding.rvCustomers.layoutManager = StickyHeadersLinearLayoutManager(requireContext())

        // Setup empty customer list state
        viewBinding.vEmptyStateNoCustomer.setButtonOnClickListener {
            // The empty-state button and the floating action button both open the same
            // new-customer modal.
            openNewCustomerScreen()
        }

        // Setup on refresh
        viewBinding.srCustomers.setOnRefreshListener { viewModel.onRefreshCustomers() }

        // Setup create customer FloatingActionButton
        viewBinding.fabCreateCustomer.setOnClickListener { openNewCustomerScreen() }

        // Runs on every view creation, so the bottom navigation comes back when returning from a
        // screen that hid it.
        requireNavigationInterface().showBottomNavigationView()
    }

    private fun openFiltersScreen(searchRequest: CustomerSearchRequest) {
        // Hide keyboard
        hideKeyboard()

        // Open modal
        val fragment = CustomerFiltersFragment.newInstance(
            revealAnimationSetting = getRevealAnimationSettingForView(
                viewBinding.toolbarSearchFilters.getFiltersView()
            ),
            searchRequest = searchRequest
        )
        // Registered before the modal is shown so its result is not missed. On API 33+ the typed
        // getParcelable is used, otherwise the deprecated untyped one plus a safe cast.
        setFragmentResultListener("request_key_customer_filters") { _, bundle ->
            val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_search_request", CustomerSearchRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_search_request") as? CustomerSearchRequest
            }
            // A result without a CustomerSearchRequest under "arg_search_request" throws here.
            val request = parcelable!! as CustomerSearchRequest
            hideKeyboard()
            // Compares with the request the modal was opened with: the list scrolls to the top
            // only if the filters changed, but the request is pushed either way.
            if (request != searchRequest) {
                viewBinding.rvCustomers.scrollToPosition(0)
            }
            viewModel.searchRequestSubject.onNext(request)
        }
        fragment.showModal(parentFragmentManager, 0, 0, 0, 0)
    }

    /**
     * Opens the creation modal on the back stack, so back closes it and returns here.
     */
    private fun openNewCustomerScreen() {
        val fragment = NewCustomerFragment.newInstance()
        fragment.showModal(parentFragmentManager, addToBackStack = true)
    }

    companion object {
        /**
         * No arguments are needed; all state comes from the ViewModel and its stores.
         */
        fun newInstance(): CustomersFragment = CustomersFragment()
    }
}
