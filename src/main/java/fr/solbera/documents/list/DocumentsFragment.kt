/*
 * Shows the documents list screen and turns each state pushed by DocumentsViewModel into
 * visibility changes, a filter chip header and adapter data. User input goes to the view model,
 * which then emits a new view state through viewStates(). That input includes search text, back
 * presses, chip removal, the filter sheet result, pull to refresh and adapter row callbacks.
 * bindViewState dispatches each state to one binder per state, while one-shot snackbars arrive
 * separately through actionEvents(). Most decisions read the view model's current searchRequest:
 * whether search is open, which category is shown and which filters are active.
 */
package fr.solbera.documents.list

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.ExtendedFloatingActionButtonScrollListener
import fr.solbera.components.databinding.ViewFilterBinding
import fr.solbera.components.databinding.ViewFiltersBinding
import fr.solbera.components.extension.applyMarginEdgeToEdge
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.extension.px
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
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentFilterMatchType
import fr.solbera.data.documents.models.DocumentItems
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.DocumentSortType
import fr.solbera.documents.R as DocumentsResources
import fr.solbera.documents.getDocumentsRouter
import fr.solbera.documents.databinding.FragmentDocumentsBinding
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.filters.DocumentFiltersFragment
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * Hilt-injected fragment that is also the adapter's callback, so row taps and category taps arrive
 * in onDocumentSelected and onOpenDocumentCategorySelected.
 */
@AndroidEntryPoint
class DocumentsFragment :
    Hilt_DocumentsFragment(DocumentsResources.layout.fragment_documents),
    DocumentsAdapter.Callback {

    /**
     * Hilt injects this when the fragment attaches. Both the adapter and the amount filter chips
     * format through it, so neither may be touched before attachment.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Binds to the fragment's already inflated layout (BIND, not INFLATE), so it is usable only
     * while the view exists.
     */
    private val viewBinding: FragmentDocumentsBinding by viewBinding(
        FragmentDocumentsBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback()
    )
    /**
     * Inflated once, on first use, as the RecyclerView header holding the active filter chips.
     * Passing rvDocuments as parent with attach false gives it RecyclerView layout params without
     * adding it. The first access must come after the view is created, because it reads
     * viewBinding.
     */
    private val viewBindingFilters by lazy {
        ViewFiltersBinding.inflate(layoutInflater, viewBinding.rvDocuments, false)
    }

    /**
     * Created on first use and handed to the view model factory, so it needs an attached context.
     */
    private val analyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    /**
     * ViewModelProvider keeps one DocumentsViewModel per fragment. The factory runs only when none
     * is stored yet, and later accesses return the same instance.
     */
    private val viewModel: DocumentsViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The cast is unchecked because the factory always builds a DocumentsViewModel,
                // whatever modelClass is asked for.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DocumentsViewModel(
                        StoreProvider.of(requireContext().applicationContext, DocumentsStore::class.java, null),
                        StoreProvider.of(requireContext().applicationContext, UserStore::class.java, null),
                        analyticsManager
                    ) as T
                }
            }
        ).get(DocumentsViewModel::class.java)
    }

    /**
     * Built lazily because it needs the injected amountFormatter; this fragment is passed as its
     * Callback.
     */
    private val documentsAdapter: DocumentsAdapter by lazy { DocumentsAdapter(amountFormatter, this) }

    /**
     * Supplies the toolbar id and title resource for the plain toolbar used by the loading, empty
     * and error states.
     */
    override fun buildNavigation(): NavigationBuilder {
        return WhiteNavigationBuilder()
            .toolbarId(DocumentsResources.id.toolbar)
            .toolbarTitleRes(DocumentsResources.string.documents_title)
    }

    /**
     * Back handling peels one layer per press, in this order: open quick actions, then search
     * mode, then an opened category. The default handling runs only when none of these applies,
     * and returning true marks the press as consumed.
     */
    override fun onBackPressed(): Boolean {
        return when {
            // Collapses quick actions without animation, through the same router call used to show
            // them, with isShown false.
            viewBinding.fcvQuickActions.isVisible -> {
                // Close quick actions
                getDocumentsRouter()
                    .showQuickActions(
                        fragment = this,
                        fcvQuickActions = viewBinding.fcvQuickActions,
                        ivQuickActions = viewBinding.ivQuickActions,
                        lavQuickActions = viewBinding.lavQuickActions,
                        isShown = false,
                        playAnimation = false
                    )
                true
            }
            viewModel.searchRequest.isSearchOpen -> {
                // Close search mode
                hideKeyboard()
                // Clearing the field before quitting search mode means the box is empty the next
                // time search is opened.
                viewBinding.toolbarSearchFilters.setSearchText("")
                viewModel.quitSearchMode()
                true
            }
            // With search closed but a category open, the press returns to the category list
            // instead of leaving the screen.
            viewModel.searchRequest.category != null -> {
                // Go back to the category list
                viewModel.closeDocumentCategory()
                true
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Hides the keyboard, then shows the detail as a modal on the parent fragment manager, keyed
     * only by the document id.
     */
    override fun onDocumentSelected(document: Document) {
        hideKeyboard()
        DocumentFragment.newInstance(documentId = document.id)
            .showModal(fragmentManager = parentFragmentManager)
    }

    override fun onOpenDocumentCategorySelected(documentCategory: DocumentCategory) {
        viewModel.openDocumentCategory(documentCategory)
    }

    /**
     * When isRefreshable is true at start, a full refresh runs (onlyRefreshDocuments = false)
     * rather than a documents-only one. isStarted is set afterwards in every case.
     */
    override fun onStart() {
        super.onStart()
        if (isRefreshable) {
            viewModel.refreshDocuments(onlyRefreshDocuments = false)
        }
        isStarted = true
    }

    /**
     * Lint is silenced because the search field gets a touch listener that opens search mode
     * without a matching click handler.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe Live Data
        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState!!) }
        // Both observers are tied to viewLifecycleOwner, and the state observer above asserts that
        // each state is non-null. An action event is handled only when contentIfNotHandled returns
        // content; a null event or null content is skipped.
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let(::handleActionEvent)
        }

        // CompanyLogoView
        viewBinding.clvLogo.applyMarginEdgeToEdge(true, false)
        // The logo also opens the settings screen.
        viewBinding.clvLogo.setOnClickListener { getDocumentsRouter().routeToSettingsScreen() }

        // ToolbarSearchFilters
        viewBinding.toolbarSearchFilters.run {
            // The left icon and the clear button both reuse onBackPressed, so they follow the same
            // order: quick actions, then search, then category.
            setLeftIconOnClickListener { onBackPressed() }
            // Touching the search box only asks the view model to open search mode; the toolbar
            // swap comes with the next emitted view state.
            setSearchOnTouchListener { viewModel.openSearchMode() }
            // Each text change resets the list to the top and pushes a copy of the current
            // searchRequest with only query replaced, keeping category and filters. For example,
            // typing "inv" while a biller filter is set searches "inv" within that biller.
            setSearchOnTextChanged { searchText ->
                viewBinding.rvDocuments.scrollToPosition(0)
                viewModel.searchRequestSubject.onNext(
                    viewModel.searchRequest.copy(query = searchText)
                )
            }
            setClearOnClickListener { onBackPressed() }
        }

        // SwipeRefreshLayout
        viewBinding.srDocuments.setOnRefreshListener { viewModel.refreshDocuments() }

        // RecyclerView
        viewBinding.rvDocuments.run {
            // SectionedAdapter puts the filter chip header ahead of all document rows, and the
            // sticky headers layout manager lays out the combined list.
            adapter = SectionedAdapter.wrap(documentsAdapter).withHeader(viewBindingFilters.root)
            layoutManager = StickyHeadersLinearLayoutManager(requireContext())
            // The scroll listener receives efabTransfer, so list scrolling is reported to that
            // button.
            addOnScrollListener(ExtendedFloatingActionButtonScrollListener(viewBinding.efabTransfer))
        }

        // Quick actions
        getDocumentsRouter().initQuickActions(
            fragment = this,
            efabTransfer = viewBinding.efabTransfer,
            fcvQuickActions = viewBinding.fcvQuickActions,
            ivQuickActions = viewBinding.ivQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )

        // Show BottomNavigationView
        requireNavigationInterface().showBottomNavigationView()
    }

    // region binders
    private fun bindViewState(viewState: DocumentsViewState) {
        // Each state has its own binder. Every binder sets all seven visibilities and rebinds the
        // logo and quick actions, so no state depends on what the previous one left visible.
        when (viewState) {
            is DocumentsViewState.Loading -> bindLoadingViewState(viewState)
            is DocumentsViewState.NoDocument -> bindNoDocumentViewState(viewState)
            is DocumentsViewState.NoSearchResult -> bindNoSearchResultViewState(viewState)
            is DocumentsViewState.Documents -> bindDocumentsViewState(viewState)
            is DocumentsViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Only the plain toolbar stays visible while loading; the list, swipe layout, empty states and
     * error text are all hidden.
     */
    private fun bindLoadingViewState(viewState: DocumentsViewState.Loading) {
        bindLoading(isLoading = true)

        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.srDocuments.isVisible = false
        viewBinding.rvDocuments.isVisible = false
        viewBinding.vEmptyStateNoDocument.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false

        // Logo
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)

        // Quick Actions
        getDocumentsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )
    }

    /**
     * Nothing to list: the plain toolbar and the no-document message show while the swipe layout
     * stays visible. Pull to refresh is still possible, and any running refresh indicator is
     * stopped.
     */
    private fun bindNoDocumentViewState(viewState: DocumentsViewState.NoDocument) {
        bindLoading(isLoading = false)

        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.srDocuments.isVisible = true
        viewBinding.rvDocuments.isVisible = false
        viewBinding.vEmptyStateNoDocument.root.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false

        // Logo
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)

        // SwipeRefreshLayout
        viewBinding.srDocuments.isRefreshing = false

        // Quick Actions
        getDocumentsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )
    }

    /**
     * A search or filter matched nothing. The search toolbar, filter header and list stay visible
     * beside the no-result message, so chips can still be removed from here. This binder leaves
     * showCategorySection as it was.
     */
    private fun bindNoSearchResultViewState(viewState: DocumentsViewState.NoSearchResult) {
        bindLoading(isLoading = false)

        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.srDocuments.isVisible = true
        viewBinding.rvDocuments.isVisible = true
        viewBinding.vEmptyStateNoDocument.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true
        viewBinding.tvError.isVisible = false

        // Logo
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)

        // Filters
        bindFilters(viewState.searchRequest)

        // SwipeRefreshLayout
        viewBinding.srDocuments.isRefreshing = viewState.isRefreshing

        // Documents
        documentsAdapter.submitList(viewState.documents, viewState.featuresPermissions.hasAccessToDocumentMatchFeature())

        // Quick Actions
        getDocumentsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )
    }

    /**
     * Documents available: the search toolbar, filter header and list are shown. Only this state
     * updates how categories are presented and asks the view model whether to show the new OCR
     * snackbar.
     */
    private fun bindDocumentsViewState(viewState: DocumentsViewState.Documents) {
        bindLoading(isLoading = false)

        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.srDocuments.isVisible = true
        viewBinding.rvDocuments.isVisible = true
        viewBinding.vEmptyStateNoDocument.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = false

        // Logo
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)

        // Filters
        bindFilters(viewState.searchRequest)

        // SwipeRefreshLayout
        viewBinding.srDocuments.isRefreshing = viewState.isRefreshing

        // Documents
        val showCategorySection = when {
            // The first matching branch wins. An open category gives true, a non-blank query gives
            // null, and open search with a blank query gives false. Skeleton placeholder rows give
            // null; otherwise the result is true. For example, open search with query "  " skips
            // the second branch because the query is blank, so it yields false; with query "taxes"
            // it yields null.
            viewState.searchRequest.category != null -> true
            viewState.searchRequest.query.isNullOrBlank().not() -> null
            viewState.searchRequest.isSearchOpen -> false
            viewState.documents.any { it is DocumentItems.DocumentSkeleton } -> null
            else -> true
        }
        // Set before submitting so the adapter binds the submitted rows with the new value.
        // notifyDataSetChanged then asks for every row to be rebound, since a change of this flag
        // alone leaves the items unchanged.
        documentsAdapter.showCategorySection = showCategorySection
        documentsAdapter.submitList(viewState.documents, viewState.featuresPermissions.hasAccessToDocumentMatchFeature())
        documentsAdapter.notifyDataSetChanged()

        // Quick Actions
        getDocumentsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )

        // "New OCR" snackbar
        viewModel.showDocumentsNewOcrSnackbarIfNeeded()
    }

    private fun bindErrorViewState(viewState: DocumentsViewState.Error) {
        bindLoading(isLoading = false)

        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.srDocuments.isVisible = false
        viewBinding.rvDocuments.isVisible = false
        viewBinding.vEmptyStateNoDocument.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.tvError.isVisible = true

        // Logo
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)

        // Quick Actions
        getDocumentsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions
        )
    }

    /**
     * The filters icon is marked selected when any filter is active. Its click opens the filter
     * sheet seeded with this binding's searchRequest, so each new state must rebind it.
     */
    private fun bindFilters(searchRequest: DocumentSearchRequest) {
        // Filters icon
        viewBinding.toolbarSearchFilters.setFiltersIsSelected(searchRequest.hasFilter())
        viewBinding.toolbarSearchFilters.setFiltersOnClickListener { openFiltersScreen(searchRequest) }

        // List
        bindFiltersList(searchRequest)
    }

    /**
     * Rebuilds the chip header from scratch on every call. Old chips are removed and one chip is
     * added per active filter. Each chip's remove action applies a copy of this searchRequest with
     * that filter cleared.
     */
    private fun bindFiltersList(searchRequest: DocumentSearchRequest) {
        // Add top margin to the RecyclerView
        val marginLayoutParams = viewBinding.rvDocuments.layoutParams as ViewGroup.MarginLayoutParams
        // With no filter active the list gets an 8 px top margin; with filters it gets none, and
        // the chip header takes its content height.
        marginLayoutParams.topMargin = if (searchRequest.hasFilter()) {
            0
        } else {
            8.px
        }
        viewBinding.rvDocuments.layoutParams = marginLayoutParams

        // Show/hide the list
        viewBindingFilters.root.updateLayoutParams {
            // Without filters the header collapses to a height of 1 pixel instead of being removed
            // from the adapter.
            height = if (searchRequest.hasFilter()) ViewGroup.LayoutParams.WRAP_CONTENT else 1
        }

        // Bind list
        viewBindingFilters.llFilters.removeAllViews()
        // Each pair holds a chip label and the action run when its remove button is tapped. Chips
        // appear in this order: match type, billers, tags, sort, date, amount. Actions capture
        // this searchRequest, so a removal starts from the filters that were bound. Removing a
        // biller or tag keeps the others, matched by id, and turns an empty list into null. For
        // example, billers [A, B] minus A leaves [B], then minus B gives null, meaning no biller
        // filter.
        mutableListOf<Pair<String, () -> Unit>>().apply {
            // Match Type
            if (searchRequest.matchType != DocumentFilterMatchType.ALL) {
                // A match type other than ALL gets a chip; removing it resets to ALL.
                add(
                    Pair(
                        first = searchRequest.matchType.getWording(requireContext()),
                        second = { viewModel.applyFilters(searchRequest.copy(matchType = DocumentFilterMatchType.ALL)) }
                    )
                )
            }
            // Billers
            searchRequest.billers?.forEach { billerDomain ->
                add(
                    Pair(
                        first = getString(DocumentsResources.string.documents_filters_biller, billerDomain.name),
                        second = {
                            viewModel.applyFilters(
                                searchRequest.copy(
                                    billers = searchRequest.billers!!.filter { it.id != billerDomain.id }.ifEmpty { null }
                                )
                            )
                        }
                    )
                )
            }
            // Tags
            searchRequest.tags?.forEach { tag ->
                add(
                    Pair(
                        first = tag.name,
                        second = {
                            viewModel.applyFilters(
                                searchRequest.copy(
                                    tags = searchRequest.tags!!.filter { it.id != tag.id }.ifEmpty { null }
                                )
                            )
                        }
                    )
                )
            }
            // Sort Type
            if (searchRequest.sortType != DocumentSortType.NONE) {
                // A sort other than NONE gets a chip whose removal resets to NONE. The date chip
                // below needs dateMin. If dateMax is also set, the chip shows a range and clears
                // both. Because add returns true, the elvis branch runs only when dateMax is null;
                // it gives a single-date chip that clears dateMin alone. A dateMax without dateMin
                // adds no chip.
                add(
                    Pair(
                        first = searchRequest.sortType.getWording(requireContext()),
                        second = { viewModel.applyFilters(searchRequest.copy(sortType = DocumentSortType.NONE)) }
                    )
                )
            }
            // Date
            searchRequest.dateMin?.let { dateMin ->
                searchRequest.dateMax?.let { dateMax ->
                    add(
                        Pair(
                            first = getString(
                                DocumentsResources.string.single_selector_date_range,
                                Formats.dateFormatWithSlashes.format(dateMin),
                                Formats.dateFormatWithSlashes.format(dateMax)
                            ),
                            second = { viewModel.applyFilters(searchRequest.copy(dateMin = null, dateMax = null)) }
                        )
                    )
                } ?: add(
                    Pair(
                        first = getString(
                            DocumentsResources.string.single_selector_date_single,
                            Formats.dateFormatWithSlashes.format(dateMin)
                        ),
                        second = { viewModel.applyFilters(searchRequest.copy(dateMin = null)) }
                    )
                )
            }
            // Amount
            if (searchRequest.amountMin != null && searchRequest.amountMax != null) {
                // With both bounds the amount chip shows their absolute values as a range, so -50
                // and -10 display as 50 and 10 with currency. Removing it clears both bounds.
                add(
                    Pair(
                        first = getString(
                            DocumentsResources.string.documents_filter_amount_range,
                            amountFormatter.formatBalanceAndCurrency(
                                balance = searchRequest.amountMin?.abs()
                            ),
                            amountFormatter.formatBalanceAndCurrency(
                                balance = searchRequest.amountMax?.abs()
                            ),
                        ),
                        second = { viewModel.applyFilters(searchRequest.copy(amountMin = null, amountMax = null)) }
                    )
                )
            } else {
                // Here at most one bound is set, since both set took the branch above. A present
                // bound gets its own chip, which clears just that bound.
                searchRequest.amountMin?.let { amountMin ->
                    add(
                        Pair(
                            first = amountFormatter.formatBalanceAndCurrency(
                                balance = amountMin?.abs()
                            ),
                            second = { viewModel.applyFilters(searchRequest.copy(amountMin = null)) }
                        )
                    )
                }
                searchRequest.amountMax?.let { amountMax ->
                    add(
                        Pair(
                            first = amountFormatter.formatBalanceAndCurrency(
                                balance = amountMax?.abs()
                            ),
                            second = { viewModel.applyFilters(searchRequest.copy(amountMax = null)) }
                        )
                    )
                }
            }
        }.forEach { pair ->
            val itemViewBindingFilter = ViewFilterBinding.inflate(layoutInflater, viewBindingFilters.llFilters, true)
            // Each chip is inflated straight into llFilters (attach true), labelled, and wired to
            // its removal action.
            itemViewBindingFilter.tvLabel.text = pair.first
            itemViewBindingFilter.llRemoveFilter.setOnClickListener { pair.second() }
        }
        // Clear all filters
        viewBindingFilters.ivClearFilters.setOnClickListener { viewModel.resetFilters() }
    }

    /**
     * The logo shows only on the root list, with no category open and search closed. The search
     * toolbar's left icon is made invisible exactly when the logo is visible, so the two take
     * turns.
     */
    private fun bindCompanyLogo(company: Company, companyLogoUrl: String?, searchRequest: DocumentSearchRequest) {
        val isVisible = searchRequest.category == null && searchRequest.isSearchOpen.not()
        viewBinding.clvLogo.isVisible = isVisible
        viewBinding.clvLogo.loadLogo(companyLogoUrl, company.acronym, company.color)
        viewBinding.clvLogo.showOutline(true)
        viewBinding.toolbarSearchFilters.setLeftIconIsInvisible(isVisible)
    }
    // endregion

    // region action events
    private fun handleActionEvent(actionEvent: DocumentsActionEvent) {
        // The new OCR snackbar is built on the fragment's root view with the count carried by the
        // event; errors go to the shared error snackbar.
        when (actionEvent) {
            is DocumentsActionEvent.ShowDocumentsNewOcrSnackbar -> DocumentsNewOcrSnackbar(requireView())
                .bind(documentsNewOcrCount = actionEvent.documentsNewOcrCount)
                .show()
            is DocumentsActionEvent.Error -> showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }
    // endregion

    private fun openFiltersScreen(searchRequest: DocumentSearchRequest) {
        // The keyboard is hidden before the sheet opens, and the reveal animation is measured from
        // the filters icon's view.
        hideKeyboard()

        val revealSetting = getRevealAnimationSettingForView(viewBinding.toolbarSearchFilters.getFiltersView())
        DocumentFiltersFragment.newInstance(revealSetting, searchRequest).apply {
            // The listener is registered on this fragment under "request_key_document_filters". It
            // reads the new DocumentSearchRequest with the typed getParcelable on Android 13 and
            // later, and with the deprecated untyped call before that. The !! makes a missing or
            // mistyped result throw.
            this@DocumentsFragment.setFragmentResultListener("request_key_document_filters") { _, result ->
                val newSearchRequest = (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        result.getParcelable("arg_search_request", DocumentSearchRequest::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        result.getParcelable("arg_search_request") as? DocumentSearchRequest
                    }
                    )!!
                // The check relies on DocumentSearchRequest equality, so the list jumps to the top
                // only when the sheet returned different filters; applyFilters runs either way.
                this@DocumentsFragment.hideKeyboard()
                // Scroll to top when searchRequest change
                if (newSearchRequest != searchRequest) {
                    viewBinding.rvDocuments.scrollToPosition(0)
                }
                viewModel.applyFilters(newSearchRequest)
            }
        }.showModal(parentFragmentManager, 0, 0, 0, 0)
    }

    companion object {
        /**
         * Takes no arguments; everything the screen shows comes from the view model.
         */
        fun newInstance() = DocumentsFragment()
    }
}
