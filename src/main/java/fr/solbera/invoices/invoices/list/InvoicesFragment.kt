/*
 * Shows the invoice list screen, driven by states from a view model: each state decides which of
 * the toolbars, loading indicator, list, empty states and error text are visible. The current
 * search request is drawn as removable filter chips in a header above the list. Removing a chip,
 * typing search text, or returning from the filters modal each push a new InvoiceSearchRequest
 * into the view model's searchRequestSubject, and the screen redraws when the next state arrives.
 * The view model and the adapter are created lazily on first use, which happens in onViewCreated
 * after injection. Back presses first leave search mode and only then fall back to the default
 * handling.
 */
package fr.solbera.invoices.invoices.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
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
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getRevealAnimationSettingForView
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.InvoiceFilterAmountType
import fr.solbera.data.invoices.models.InvoiceFilterMatchType
import fr.solbera.data.invoices.models.InvoiceSearchRequest
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentInvoicesBinding
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.invoices.invoices.filters.InvoiceFiltersFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The layout id passed to the base constructor supplies the view that viewBinding later binds to.
 */
@AndroidEntryPoint
class InvoicesFragment : Hilt_InvoicesFragment(R.layout.fragment_invoices) {

    /**
     * Injected before onViewCreated, where the lazy adapter first reads it. The filter chips also
     * use it to format amount bounds.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * BIND attaches to the view the fragment already inflated instead of inflating a new one, so
     * it is only usable while that view exists.
     */
    private val viewBinding by viewBinding(FragmentInvoicesBinding::class.java, CreateMethod.BIND, emptyVbCallback())
    /**
     * Inflated once with rvInvoices as the parent for layout params but not attached to it
     * (false). onViewCreated then installs its root as the list header.
     */
    private val viewBindingFilters: ViewFiltersBinding by lazy {
        ViewFiltersBinding.inflate(layoutInflater, viewBinding.rvInvoices, false)
    }

    /**
     * The factory ignores modelClass and always builds InvoicesViewModel from stores looked up on
     * the application context. ViewModelProvider keeps the instance per fragment, so the factory
     * only runs when no instance exists yet.
     */
    private val viewModel: InvoicesViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                InvoicesViewModel(
                    invoicesStore = StoreProvider.of(requireContext().applicationContext, InvoicesStore::class.java, null),
                    customersStore = StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                    userStore = StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null)
                ) as T
        })[InvoicesViewModel::class.java]
    }
    /**
     * Tapping an invoice replaces the R.id.content container with that invoice's detail screen,
     * tagged with InvoiceDetailFragment.TAG.
     */
    private val adapter: InvoicesAdapter by lazy {
        InvoicesAdapter(
            amountFormatter = amountFormatter,
            onInvoiceSelected = { invoice ->
                val detailFragment = InvoiceDetailFragment.newInstance(invoice.id)
                requireActivity().replaceFragment(detailFragment, R.id.content, true, InvoiceDetailFragment.TAG)
            }
        )
    }

    override fun buildNavigation(): NavigationBuilder = WhiteNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .toolbarTitleRes(R.string.invoices_title)

    /**
     * Calling exhaustive on the when result makes it an expression, so Kotlin requires every
     * InvoicesViewState subclass to be handled here.
     */
    private fun bindViewState(viewState: InvoicesViewState) {
        when (viewState) {
            is InvoicesViewState.Loading -> bindLoadingViewState(viewState)
            is InvoicesViewState.NoInvoice -> bindNoInvoiceViewState(viewState)
            is InvoicesViewState.NoSearchResult -> bindNoSearchResultViewState(viewState)
            is InvoicesViewState.Invoices -> bindInvoicesViewState(viewState)
            is InvoicesViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * While loading, the plain toolbar and the search toolbar swap according to isSearchOpen, and
     * every content view is hidden behind the progress indicator.
     */
    private fun bindLoadingViewState(viewState: InvoicesViewState.Loading) {
        viewBinding.toolbar.isVisible = !viewState.searchRequest.isSearchOpen
        viewBinding.toolbarSearchFilters.isVisible = viewState.searchRequest.isSearchOpen

        viewBinding.loading.isVisible = true
        viewBinding.srInvoices.isGone = true
        viewBinding.rvInvoices.isGone = true
        viewBinding.vEmptyStateNoInvoice.isGone = true
        viewBinding.vEmptyStateNoSearchResult.root.isGone = true
        viewBinding.tvError.isGone = true

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)
    }

    /**
     * With results, the search toolbar is always shown and the list is refreshed.
     */
    private fun bindInvoicesViewState(viewState: InvoicesViewState.Invoices) {
        viewBinding.toolbar.isGone = true
        viewBinding.toolbarSearchFilters.isVisible = true

        viewBinding.loading.isGone = true
        viewBinding.srInvoices.isVisible = true
        viewBinding.rvInvoices.isVisible = true
        viewBinding.vEmptyStateNoInvoice.isGone = true
        viewBinding.vEmptyStateNoSearchResult.root.isGone = true
        viewBinding.tvError.isGone = true

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)

        viewBinding.srInvoices.isRefreshing = viewState.isRefreshing
        // The second argument is true only when the request carries no filter. NoSearchResult
        // always passes false.
        adapter.submitList(viewState.invoices, (viewState.searchRequest.hasNoFilter()))
    }

    /**
     * The recycler stays visible alongside the no-result empty state, so the filter header in it
     * stays on screen and chips can still be removed.
     */
    private fun bindNoSearchResultViewState(viewState: InvoicesViewState.NoSearchResult) {
        viewBinding.toolbar.isGone = true
        viewBinding.toolbarSearchFilters.isVisible = true

        viewBinding.loading.isGone = true
        viewBinding.srInvoices.isVisible = true
        viewBinding.rvInvoices.isVisible = true
        viewBinding.vEmptyStateNoInvoice.isGone = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true
        viewBinding.tvError.isGone = true

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)

        viewBinding.srInvoices.isRefreshing = viewState.isRefreshing
        adapter.submitList(viewState.invoices, false)
    }

    /**
     * Filters are not bound here, and refreshing is stopped explicitly because this state carries
     * no isRefreshing flag.
     */
    private fun bindNoInvoiceViewState(viewState: InvoicesViewState.NoInvoice) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isGone = true

        viewBinding.loading.isGone = true
        viewBinding.srInvoices.isVisible = true
        viewBinding.rvInvoices.isGone = true
        viewBinding.vEmptyStateNoInvoice.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isGone = true
        viewBinding.tvError.isGone = true
        viewBinding.srInvoices.isRefreshing = false

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
    }

    /**
     * The swipe-refresh container is hidden too, so pull-to-refresh is unavailable until another
     * state arrives.
     */
    private fun bindErrorViewState(viewState: InvoicesViewState.Error) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isGone = true

        viewBinding.loading.isGone = true
        viewBinding.srInvoices.isGone = true
        viewBinding.rvInvoices.isGone = true
        viewBinding.vEmptyStateNoInvoice.isGone = true
        viewBinding.vEmptyStateNoSearchResult.root.isGone = true
        viewBinding.tvError.isVisible = true

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
    }

    /**
     * The logo and the search toolbar's left icon alternate. For example, when search is open the
     * logo is gone and the left icon is visible; when it is closed, the reverse.
     */
    private fun bindCompanyLogo(company: Company, companyLogoUrl: String?, searchRequest: InvoiceSearchRequest) {
        val isSearchClosed = !searchRequest.isSearchOpen
        viewBinding.clvLogo.isVisible = isSearchClosed

        viewBinding.clvLogo.loadLogo(
            logoUrl = companyLogoUrl,
            acronym = company.acronym,
            textColor = company.color
        )
        viewBinding.clvLogo.showOutline(true)

        viewBinding.toolbarSearchFilters.setLeftIconIsInvisible(isSearchClosed)
    }

    /**
     * The click listener is set again on every bind, so the filters screen always opens with the
     * request from the latest state, not from an earlier one.
     */
    private fun bindFilters(searchRequest: InvoiceSearchRequest) {
        viewBinding.toolbarSearchFilters.setFiltersIsSelected(searchRequest.hasFilter())
        viewBinding.toolbarSearchFilters.setFiltersOnClickListener { openFiltersScreen(searchRequest) }
        bindFiltersList(searchRequest)
    }

    /**
     * With no filter, the list gets an 8dp top margin and the header collapses to a height of 1
     * px. With filters, the margin is 0 and the header wraps its chips. Reassigning layoutParams
     * makes the change take effect.
     */
    private fun bindFiltersList(searchRequest: InvoiceSearchRequest) {
        (viewBinding.rvInvoices.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = if (searchRequest.hasFilter()) 0 else 8.px
        }.also { viewBinding.rvInvoices.layoutParams = it }
        viewBindingFilters.root.apply {
            layoutParams = layoutParams.apply {
                height = if (searchRequest.hasFilter()) ViewGroup.LayoutParams.WRAP_CONTENT else 1
            }
        }
        // This runs on every state, so old chips are removed first to stop them piling up.
        viewBindingFilters.llFilters.removeAllViews()
        // Each entry pairs a chip label with the action that removes that single filter.
        val filters = mutableListOf<Pair<String, () -> Unit>>()

        // Customers are matched by id. takeIf turns an emptied list into null, so no customer
        // filter is always null, never an empty list. For example, removing A from [A, B] leaves
        // [B], and removing B from [B] leaves null.
        searchRequest.customers?.forEach { customer ->
            filters.add(
                Pair(
                    getString(R.string.invoices_filter_customer, customer.name),
                    {
                        viewModel.searchRequestSubject.onNext(
                            searchRequest.copy(customers = searchRequest.customers!!.filter { it.id != customer.id }
                                .takeIf { it.isNotEmpty() }))
                    }
                )
            )
        }

        // Statuses are matched by name, with the same empty-to-null rule as customers.
        searchRequest.status?.forEach { status ->
            filters.add(
                Pair(
                    status.getWording(requireContext()),
                    {
                        viewModel.searchRequestSubject.onNext(
                            searchRequest.copy(status = searchRequest.status!!.filter { it.name != status.name }
                                .takeIf { it.isNotEmpty() }))
                    }
                )
            )
        }

        // ALL means no amount-type filter, so removing the chip resets the type to ALL.
        if (searchRequest.amountType != InvoiceFilterAmountType.ALL) {
            filters.add(
                Pair(
                    searchRequest.amountType.getWording(requireContext()),
                    {
                        viewModel.searchRequestSubject.onNext(
                            searchRequest.copy(amountType = InvoiceFilterAmountType.ALL)
                        )
                    }
                )
            )
        }

        if (searchRequest.matchType != InvoiceFilterMatchType.ALL) {
            filters.add(
                Pair(
                    searchRequest.matchType.getWording(requireContext()),
                    {
                        viewModel.searchRequestSubject.onNext(
                            searchRequest.copy(matchType = InvoiceFilterMatchType.ALL)
                        )
                    }
                )
            )
        }

        // A chip appears only when a minimum date is set; a maximum alone produces none. For
        // example, min only gives a single-date chip that clears min, and min plus max gives a
        // range chip that clears both.
        searchRequest.emissionDateMin?.let { start ->
            if (searchRequest.emissionDateMax == null) {
                filters.add(
                    Pair(
                        getString(
                            R.string.single_selector_date_single,
                            Formats.dateFormatWithSlashes.format(start)
                        ),
                        {
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(emissionDateMin = null)
                            )
                        }
                    )
                )
            } else {
                filters.add(
                    Pair(
                        getString(
                            R.string.single_selector_date_range,
                            Formats.dateFormatWithSlashes.format(start),
                            Formats.dateFormatWithSlashes.format(searchRequest.emissionDateMax!!)
                        ),
                        {
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(emissionDateMin = null, emissionDateMax = null)
                            )
                        }
                    )
                )
            }
        }

        // When both bounds are set, they share one range chip that clears both. Otherwise each
        // bound that is set gets its own chip that clears only that bound.
        if (searchRequest.amountMin != null && searchRequest.amountMax != null) {
            filters.add(
                Pair(
                    getString(
                        R.string.invoices_filter_amount_range,
                        amountFormatter.formatBalanceAndCurrency(searchRequest.amountMin),
                        amountFormatter.formatBalanceAndCurrency(searchRequest.amountMax)
                    ),
                    {
                        viewModel.searchRequestSubject.onNext(
                            searchRequest.copy(amountMin = null, amountMax = null)
                        )
                    }
                )
            )
        } else {
            searchRequest.amountMin?.let { amountMin ->
                filters.add(
                    Pair(
                        amountFormatter.formatBalanceAndCurrency(amountMin),
                        {
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(amountMin = null)
                            )
                        }
                    )
                )
            }
            searchRequest.amountMax?.let { amountMax ->
                filters.add(
                    Pair(
                        amountFormatter.formatBalanceAndCurrency(amountMax),
                        {
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(amountMax = null)
                            )
                        }
                    )
                )
            }
        }

        // Chips are inflated straight into llFilters (attach true), in this order: customers,
        // statuses, amount type, match type, dates, amounts.
        filters.forEach { (label, action) ->
            ViewFilterBinding
                .inflate(layoutInflater, viewBindingFilters.llFilters, true)
                .apply {
                    tvLabel.text = label
                    llRemoveFilter.setOnClickListener { action() }
                }
        }
        // Clearing all filters is left to the view model rather than built from the request here.
        viewBindingFilters.ivClearFilters.setOnClickListener {
            viewModel.resetFilters()
        }
    }

    /**
     * While searching, back is consumed (true). The keyboard is hidden and the search text is
     * emptied before search mode is left.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.searchRequest.isSearchOpen) {
            this.hideKeyboard()
            viewBinding.toolbarSearchFilters.setSearchText("")
            viewModel.quitSearchMode()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * The observer is tied to viewLifecycleOwner, so state updates stop reaching views once they
     * are destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Connect states to views
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState!!) }

        // Company logo
        viewBinding.clvLogo.applyMarginEdgeToEdge(true, false)
        // Tapping the logo routes to the settings screen through the invoices router.
        viewBinding.clvLogo.setOnClickListener {
            this.getInvoicesRouter().routeToSettingsScreen()
        }

        // Search filters
        viewBinding.toolbarSearchFilters.setLeftIconOnClickListener {
            // The left icon behaves exactly like the back button.
            onBackPressed()
        }
        // Touching the search field enters search mode in the view model, which changes
        // isSearchOpen in later states.
        viewBinding.toolbarSearchFilters.setSearchOnTouchListener {
            viewModel.openSearchMode()
        }
        // Each text change scrolls to the top and pushes a copy of the current request with the
        // new query, keeping every other filter.
        viewBinding.toolbarSearchFilters.setSearchOnTextChanged { text: String? ->
            viewBinding.rvInvoices.scrollToPosition(0)
            viewModel.searchRequestSubject.onNext(viewModel.searchRequest.copy(query = text))
        }
        // Unlike back, clear leaves search mode without emptying the search text here.
        viewBinding.toolbarSearchFilters.setClearOnClickListener {
            this.hideKeyboard()
            viewModel.quitSearchMode()
        }

        // List
        viewBinding.rvInvoices.adapter = SectionedAdapter.wrap(adapter)
            .withHeader(viewBindingFilters.root)

        // The header from withHeader sits in the wrapped adapter, and the sticky-headers layout
        // manager lays it out with the rows.
        viewBinding.rvInvoices.addItemDecoration(InvoicesAdapter.Divider(requireContext()))
        viewBinding.rvInvoices.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
        // Pull-to-refresh asks the view model to reload. The spinner is then driven by
        // isRefreshing in later states.
        viewBinding.srInvoices.setOnRefreshListener { viewModel.onRefreshInvoices() }

        // Empty
        viewBinding.btnNoInvoice.setOnClickListener {
            // The empty state's button opens the general invoicing settings in R.id.content.
            requireActivity().replaceFragment(InvoicingGeneralSettingsFragment.newInstance(), R.id.content, true)
        }

        // Create invoice
        viewBinding.fabCreateInvoice.setOnClickListener {
            // Creating an invoice opens the edit screen with no arguments.
            val detailFragment = InvoiceEditFragment.newInstance()
            requireActivity().replaceFragment(detailFragment, R.id.content, true)
        }

        // The bottom navigation is shown again each time this view is created.
        requireNavigationInterface().showBottomNavigationView()
    }

    /**
     * The modal gets the request it should edit and reveal-animation settings taken from the
     * filters icon.
     */
    private fun openFiltersScreen(searchRequest: InvoiceSearchRequest) {
        this.hideKeyboard()
        val filtersFragment = InvoiceFiltersFragment.newInstance(
            revealAnimationSetting = getRevealAnimationSettingForView(viewBinding.toolbarSearchFilters.getFiltersView()),
            searchRequest = searchRequest
        )
        // The listener is registered before the modal is shown, so its result is not missed. The
        // result must contain a request under arg_search_request; from API 33 it is read with the
        // type-safe getParcelable, otherwise it is cast.
        setFragmentResultListener("request_key_invoice_filters") { _, result ->
            val searchRequestEdited = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("arg_search_request", InvoiceSearchRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>("arg_search_request") as? InvoiceSearchRequest
            }!!
            this.hideKeyboard()

            // The list scrolls to the top only if the edited request differs from the one the
            // modal opened with. The request is pushed in both cases.
            if (searchRequestEdited != searchRequest) {
                viewBinding.rvInvoices.scrollToPosition(0)
            }
            viewModel.searchRequestSubject.onNext(searchRequestEdited)
        }
        // The modal is shown on parentFragmentManager.
        filtersFragment.showModal(parentFragmentManager, 0, 0, 0, 0)
    }

    companion object {

        /**
         * Takes no arguments; the screen's state comes from its view model.
         */
        fun newInstance() = InvoicesFragment()
    }
}
