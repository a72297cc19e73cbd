/*
 * Shows the quotations list and turns user actions into new search requests for the view model.
 * The toolbar search field, the filters modal and the removable filter chips each build a copy of
 * the current QuotationSearchRequest and push it onto the view model's searchRequestSubject.
 * States from viewStates() come back through bindViewState, which picks one binder per state; each
 * binder sets the visibility of every container and then rebinds the logo, filters and list as
 * that state needs. The chip header is inflated once per view and added as the list's only header,
 * and bindFiltersList rebuilds its chips in place on each bind.
 */
package fr.solbera.invoices.quotations.list

import android.os.Build
import android.os.Bundle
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
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getRevealAnimationSettingForView
import fr.solbera.core.utils.replaceFragment
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.data.quotations.models.QuotationSearchRequest
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.FragmentQuotationsBinding
import fr.solbera.invoices.getInvoicesRouter
import fr.solbera.invoices.quotations.detail.QuotationDetailFragment
import fr.solbera.invoices.quotations.edit.QuotationEditFragment
import fr.solbera.invoices.quotations.filters.QuotationFiltersFragment
import fr.solbera.invoices.settings.general.InvoicingGeneralSettingsFragment
import fr.solbera.invoices.utils.getWording

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

import java.util.ArrayList

import javax.inject.Inject

/**
 * Hilt injects amountFormatter, and the generated base class receives the layout id, so the view
 * already exists when viewBinding binds to it.
 */
@AndroidEntryPoint
class QuotationsFragment :
    Hilt_QuotationsFragment(R.layout.fragment_quotations) {

    companion object {
        /**
         * Takes no arguments, because every piece of screen state comes from the view model.
         */
        fun newInstance(): QuotationsFragment {
            return QuotationsFragment()
        }
    }

    /**
     * Read by the adapter and by the amount chips, so neither may be created before Hilt has
     * injected this field.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Built on first access, which needs an attached fragment because the stores are looked up
     * through requireContext(). The factory ignores modelClass and always builds
     * QuotationsViewModel, so it only suits this one class. ViewModelProvider calls it only when
     * no instance is already stored for this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return QuotationsViewModel(
                        StoreProvider.of(requireContext().applicationContext, QuotationsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, CustomersStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                    ) as T
                }
            }
        )[QuotationsViewModel::class.java]
    }

    /**
     * BIND binds to the view inflated from the constructor's layout id instead of inflating a new
     * one.
     */
    private val viewBinding: FragmentQuotationsBinding by viewBinding(
        FragmentQuotationsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )

    /**
     * Inflated in onViewCreated, once the view binding exists, so each view gets its own header.
     * Its root becomes the list's single header.
     */
    private lateinit var viewBindingFilters: ViewFiltersBinding

    /**
     * Lazy so that amountFormatter is already injected. A tapped quotation's id opens its detail
     * screen in R.id.content, on the back stack and under the detail fragment's TAG.
     */
    private val adapter by lazy {
        QuotationsAdapter(
            amountFormatter,
        ) {
            val fragment = QuotationDetailFragment.newInstance(it.id)
            requireActivity().replaceFragment(
                fragment,
                R.id.content,
                addToBackStack = true,
                tag = QuotationDetailFragment.TAG
            )
        }
    }

    override fun buildNavigation(): NavigationBuilder {
        return WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.quotations_title)
    }

    /**
     * While search is open, back is consumed: the keyboard is hidden, the search text is emptied
     * and search mode is left, and true stops further handling. Otherwise the base class decides.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated with the RecyclerView as parent but not attached, so its root gets layout
        // params that bindFiltersList can resize. This must run before the observer is registered,
        // because a state can be delivered at once and bindFilters reads this field.
        viewBindingFilters = ViewFiltersBinding.inflate(layoutInflater, viewBinding.rvQuotations, false)

        // Tied to the view lifecycle so no state is bound after the view is destroyed. The !!
        // assumes a null state is never emitted.
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it!!)
        }

        viewBinding.clvLogo.applyMarginEdgeToEdge(true, false)

        viewBinding.clvLogo.setOnClickListener {
            getInvoicesRouter().routeToSettingsScreen()
        }

        // The search toolbar's left icon acts like the back button and leaves search mode.
        viewBinding.toolbarSearchFilters.setLeftIconOnClickListener {
            onBackPressed()
        }

        // Touching the search field switches to search mode. Typing alone does not.
        viewBinding.toolbarSearchFilters.setSearchOnTouchListener {
            viewModel.openSearchMode()
        }

        // Each text change scrolls to the header and sends a copy of the current request in which
        // only the query differs.
        viewBinding.toolbarSearchFilters.setSearchOnTextChanged {
            viewBinding.rvQuotations.scrollToPosition(0)
            viewModel.searchRequestSubject.onNext(
                viewModel.searchRequest.copy(
                    query = it
                )
            )
        }

        // Unlike back, clearing only hides the keyboard and leaves search mode. The text is not
        // reset here.
        viewBinding.toolbarSearchFilters.setClearOnClickListener {
            this.hideKeyboard()
            viewModel.quitSearchMode()
        }

        // Opens the general invoicing settings from the empty state.
        viewBinding.vEmptyStateNoQuotation.setButtonOnClickListener {
            requireActivity().replaceFragment(
                InvoicingGeneralSettingsFragment.newInstance(),
                R.id.content,
                addToBackStack = true
            )
        }

        // Asks for a refresh. The spinner stops when a later state sets isRefreshing.
        viewBinding.srQuotations.setOnRefreshListener {
            viewModel.onRefreshQuotations()
        }

        // The chip header sits before the quotations, so scrollToPosition(0) brings the chips into
        // view.
        viewBinding.rvQuotations.adapter =
            SectionedAdapter.wrap(adapter)
                .withHeader(viewBindingFilters.root)
        viewBinding.rvQuotations.addItemDecoration(QuotationsAdapter.Divider(requireContext()))
        viewBinding.rvQuotations.layoutManager = StickyHeadersLinearLayoutManager(requireContext())

        viewBinding.fabCreateQuotation.setOnClickListener {
            val fragment = QuotationEditFragment.newInstance()
            requireActivity().replaceFragment(
                fragment,
                R.id.content,
                addToBackStack = true
            )
        }

        // Runs each time the view is created, so the bottom navigation shows again after returning
        // from a screen that hid it.
        requireNavigationInterface().showBottomNavigationView()
    }

    /**
     * Each binder sets every container's visibility itself, so nothing from the previous state
     * stays on screen.
     */
    private fun bindViewState(viewState: QuotationsViewState) {
        when (viewState) {
            is QuotationsViewState.Loading -> bindLoadingViewState(viewState)
            is QuotationsViewState.NoQuotation -> bindNoQuotationViewState(viewState)
            is QuotationsViewState.NoSearchResult -> bindNoSearchResultViewState(viewState)
            is QuotationsViewState.Quotations -> bindQuotationsViewState(viewState)
            is QuotationsViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * The toolbars swap on isSearchOpen, and only the loading indicator is shown. Filters are
     * still bound, so chips match the request being loaded.
     */
    private fun bindLoadingViewState(viewState: QuotationsViewState.Loading) {
        viewBinding.toolbar.isVisible = !viewState.searchRequest.isSearchOpen
        viewBinding.toolbarSearchFilters.isVisible = viewState.searchRequest.isSearchOpen
        viewBinding.loading.isVisible = true
        viewBinding.srQuotations.isVisible = false
        viewBinding.rvQuotations.isVisible = false
        viewBinding.vEmptyStateNoQuotation.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)
    }

    /**
     * The swipe layout stays visible while the list is hidden, so pull-to-refresh still works on
     * the empty screen. isRefreshing is forced off. Filters are not bound here, so the chip header
     * keeps its last content.
     */
    private fun bindNoQuotationViewState(viewState: QuotationsViewState.NoQuotation) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.loading.isVisible = false
        viewBinding.srQuotations.isVisible = true
        viewBinding.rvQuotations.isVisible = false
        viewBinding.vEmptyStateNoQuotation.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false
        viewBinding.srQuotations.isRefreshing = false

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
    }

    /**
     * The list stays visible so its chip header stays reachable, and the user can remove filters
     * to escape the empty result. The list is submitted without the animated scroll.
     */
    private fun bindNoSearchResultViewState(viewState: QuotationsViewState.NoSearchResult) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.loading.isVisible = false
        viewBinding.srQuotations.isVisible = true
        viewBinding.rvQuotations.isVisible = true
        viewBinding.vEmptyStateNoQuotation.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true
        viewBinding.tvError.isVisible = false

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)
        viewBinding.srQuotations.isRefreshing = viewState.isRefreshing
        adapter.submitList(viewState.quotations, false)
    }

    private fun bindQuotationsViewState(viewState: QuotationsViewState.Quotations) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.loading.isVisible = false
        viewBinding.srQuotations.isVisible = true
        viewBinding.rvQuotations.isVisible = true
        viewBinding.vEmptyStateNoQuotation.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(viewState.searchRequest)
        viewBinding.srQuotations.isRefreshing = viewState.isRefreshing
        // The scroll to top is animated only when hasNoFilter() is true, so the list does not jump
        // while a filtered or searched view updates.
        val animateScrollToTop = viewState.searchRequest.hasNoFilter()
        adapter.submitList(viewState.quotations, animateScrollToTop)
    }

    /**
     * The swipe layout is hidden too, so an error cannot be refreshed by pulling.
     */
    private fun bindErrorViewState(viewState: QuotationsViewState.Error) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.loading.isVisible = false
        viewBinding.srQuotations.isVisible = false
        viewBinding.rvQuotations.isVisible = false
        viewBinding.vEmptyStateNoQuotation.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = true

        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
    }

    /**
     * The logo hides while search is open, and the search toolbar's left icon is invisible while
     * search is closed, so exactly one of the two shows.
     */
    private fun bindCompanyLogo(
        company: Company,
        companyLogoUrl: String?,
        searchRequest: QuotationSearchRequest
    ) {
        viewBinding.clvLogo.isVisible = !searchRequest.isSearchOpen
        viewBinding.clvLogo.loadLogo(
            logoUrl = companyLogoUrl,
            acronym = company.acronym,
            textColor = company.color
        )
        viewBinding.clvLogo.showOutline(true)
        viewBinding.toolbarSearchFilters.setLeftIconIsInvisible(searchRequest.isSearchOpen.not())
    }

    /**
     * The click listener is set again on every bind so the modal always opens with the request
     * from the latest state.
     */
    private fun bindFilters(searchRequest: QuotationSearchRequest) {
        viewBinding.toolbarSearchFilters.setFiltersIsSelected(isSelected = searchRequest.hasFilter())
        viewBinding.toolbarSearchFilters.setFiltersOnClickListener {
            openFiltersScreen(searchRequest)
        }

        bindFiltersList(searchRequest)
    }

    /**
     * Sets up a result listener and then shows the filters modal, which starts from the current
     * request and animates out of the filters icon.
     */
    private fun openFiltersScreen(searchRequest: QuotationSearchRequest) {
        this.hideKeyboard()
        val fragment = QuotationFiltersFragment
            .newInstance(
                revealAnimationSetting = getRevealAnimationSettingForView(
                    viewBinding.toolbarSearchFilters.getFiltersView()
                ),
                searchRequest = searchRequest
            )
        // The listener is registered before the modal is shown and replaces any earlier one for
        // this key. The modal must return its request under this key and "arg_search_request", or
        // the !! throws.
        setFragmentResultListener("request_key_quotation_filters") { _, bundle ->
            val searchRequestResult =
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 the typed getParcelable is used, and older versions fall
                    // back to the deprecated call with a safe cast.
                    bundle.getParcelable("arg_search_request", QuotationSearchRequest::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable("arg_search_request") as? QuotationSearchRequest
                })!!

            this.hideKeyboard()
            // Data-class equality decides the scroll, so confirming unchanged filters keeps the
            // scroll position.
            if (searchRequestResult != searchRequest) viewBinding.rvQuotations.scrollToPosition(0)
            viewModel.searchRequestSubject.onNext(searchRequestResult)
        }
        fragment.showModal(parentFragmentManager, 0, 0, 0, 0)
    }

    private fun bindFiltersList(searchRequest: QuotationSearchRequest) {
        // With no filter the list gets an 8px top margin and the header shrinks to 1px in height.
        // With filters the margin is 0 and the header wraps its chips.
        viewBinding.rvQuotations.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (searchRequest.hasFilter()) 0 else 8.px
        }
        viewBindingFilters.root.updateLayoutParams {
            height = if (searchRequest.hasFilter()) ViewGroup.LayoutParams.WRAP_CONTENT else 1
        }

        // Chips are rebuilt from scratch on each bind. Without this removal they would pile up as
        // duplicates.
        viewBindingFilters.llFilters.removeAllViews()
        // Pair<FilterName, onClickedCallBack>
        val filterList = mutableListOf<Pair<String, () -> Unit>>()

        // One chip per customer. Its callback sends the list without that customer's id, and an
        // empty list becomes null. For example [A, B] minus A gives [B], and then removing B gives
        // null.
        val customers = searchRequest.customers
        customers?.forEach { customer ->
            val filterName = getString(R.string.quotations_filter_customer, customer.name)
            filterList.add(filterName to {
                val updatedCustomers = ArrayList<CustomerList>().apply {
                    customers.forEach {
                        if (it.id != customer.id) add(it)
                    }
                }

                val searchRequest = searchRequest.copy(
                    customers = updatedCustomers.ifEmpty { null }
                )
                viewModel.searchRequestSubject.onNext(searchRequest)
            })
        }

        // Statuses are matched by name. As with customers, removing the last one sets status to
        // null.
        val status = searchRequest.status
        status?.forEach { quotationStatus ->
            val filterName = quotationStatus.getWording(requireContext())
            filterList.add(filterName to {
                val updatedQuotationStatus = ArrayList<QuotationStatus>().apply {
                    status.forEach {
                        if (it.name != quotationStatus.name) add(it)
                    }
                }

                val searchRequest = searchRequest.copy(
                    status = updatedQuotationStatus.ifEmpty { null }
                )
                viewModel.searchRequestSubject.onNext(searchRequest)
            })
        }

        // A date chip appears only when emissionDateMin is set. With no max it clears the min
        // alone, and with a max it shows the range and clears both. A max with no min gets no
        // chip.
        if (searchRequest.emissionDateMin != null) {
            if (searchRequest.emissionDateMax == null) {
                val filterName = getString(
                    R.string.single_selector_date_single,
                    Formats.dateFormatWithSlashes.format(searchRequest.emissionDateMin!!)
                )
                filterList.add(
                    filterName to {
                        val searchRequest = searchRequest.copy(
                            emissionDateMin = null
                        )
                        viewModel.searchRequestSubject.onNext(searchRequest)
                    }
                )
            } else {
                val filterName = getString(
                    R.string.single_selector_date_range,
                    Formats.dateFormatWithSlashes.format(searchRequest.emissionDateMin!!),
                    Formats.dateFormatWithSlashes.format(searchRequest.emissionDateMax!!),
                )
                filterList.add(
                    filterName to {
                        val searchRequest = searchRequest.copy(
                            emissionDateMin = null,
                            emissionDateMax = null,
                        )
                        viewModel.searchRequestSubject.onNext(searchRequest)
                    }
                )
            }
        }

        // When both bounds are set, one range chip clears both. Otherwise each bound that is set
        // gets its own chip, labelled with just the formatted amount, which clears only that
        // bound.
        if (searchRequest.amountMin != null && searchRequest.amountMax != null) {
            filterList.add(
                getString(
                    R.string.invoices_filter_amount_range,
                    amountFormatter.formatBalanceAndCurrency(searchRequest.amountMin!!, hideFractionDigitsIfNone = true),
                    amountFormatter.formatBalanceAndCurrency(searchRequest.amountMax!!, hideFractionDigitsIfNone = true),
                ) to {
                    searchRequest.copy(
                        amountMin = null,
                        amountMax = null
                    ).let(viewModel.searchRequestSubject::onNext)
                }
            )
        } else {
            searchRequest.amountMin?.let {
                filterList += amountFormatter.formatBalanceAndCurrency(it, hideFractionDigitsIfNone = true) to {
                    searchRequest.copy(
                        amountMin = null
                    ).let(viewModel.searchRequestSubject::onNext)
                }
            }
            searchRequest.amountMax?.let {
                filterList += amountFormatter.formatBalanceAndCurrency(it, hideFractionDigitsIfNone = true) to {
                    searchRequest.copy(
                        amountMax = null
                    ).let(viewModel.searchRequestSubject::onNext)
                }
            }
        }

        // Each chip is attached straight into llFilters in list order: customers, then statuses,
        // then date, then amounts. Only the remove area triggers the callback.
        filterList.forEach { (filterName, onClickCallback) ->
            ViewFilterBinding.inflate(layoutInflater, viewBindingFilters.llFilters, true).also {
                it.tvLabel.text = filterName
                it.llRemoveFilter.setOnClickListener {
                    onClickCallback.invoke()
                }
            }
        }

        // Clearing all chips is left to the view model's resetFilters. The chips and header are
        // rebuilt from the state it produces.
        viewBindingFilters.ivClearFilters.setOnClickListener {
            viewModel.resetFilters()
        }
    }
}
