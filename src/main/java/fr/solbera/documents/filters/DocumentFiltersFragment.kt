package fr.solbera.documents.filters

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.RevealAnimationSetting
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.startCloseRevealAnimation
import fr.solbera.core.utils.startRevealAnimation
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DateRangePickerFragment
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.documents.models.DocumentFilterMatchType
import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.DocumentSortType
import fr.solbera.data.documents.models.Filter
import fr.solbera.documents.R
import fr.solbera.documents.databinding.FragmentDocumentsFiltersBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Calendar
import java.util.Date

/**
 * Modal screen for editing a DocumentSearchRequest. Every close path hands the request back to the
 * caller under REQUEST_KEY_DOCUMENT_FILTERS.
 */
class DocumentFiltersFragment : BaseModalFragment(R.layout.fragment_documents_filters) {

    private val viewBinding: FragmentDocumentsFiltersBinding by viewBinding(
        FragmentDocumentsFiltersBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * The factory runs only when this fragment's ViewModelStore has no instance yet. After a
     * configuration change the existing view model is reused, so the argument request is read
     * once.
     */
    private val viewModel: DocumentsFiltersViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return DocumentsFiltersViewModel(
                        StoreProvider.of(
                            requireContext().applicationContext,
                            DocumentsStore::class.java,
                            null,
                        ),
                        TagsFormatter.getInstance(requireContext()),
                        searchRequest,
                    ) as T
                }
            },
        ).get(DocumentsFiltersViewModel::class.java)
    }

    /**
     * This is a plain field that only newInstance sets to true. A fragment recreated by the system
     * starts with false, so the reveal does not replay after a configuration change or process
     * restore.
     */
    private var showOpenAnimation: Boolean = false
    /**
     * Back press and the toolbar icon can both emit CloseScreen. This flag keeps the result from
     * being sent twice and the close animation from starting twice.
     */
    private var isCloseAnimationInProgress = false

    override fun buildNavigation(): NavigationBuilder {
        return GreyNavigationBuilder()
            .toolbarId(R.id.toolbar).toolbarTitleRes(R.string.documents_filters_title)
            .withCloseNavigationIcon().toolbarNavigationIconListener { viewModel.closeScreen() }
            .menuRes(
                R.menu.documents_filters,
                MenuActions.MenuActionItem.item(
                    R.id.menu_clear,
                    object : MenuAction {
                        override fun execute() {
                            viewModel.resetFilters()
                        }
                    },
                ),
            )
    }

    /**
     * Returning true consumes the back press. Closing goes through the view model so the result is
     * still sent.
     */
    override fun onBackPressed(): Boolean {
        viewModel.closeScreen()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is cleared after the first run so a later view recreation does not reveal again.
        if (showOpenAnimation) {
            startRevealAnimation(revealAnimationSetting)
            showOpenAnimation = false
        }

        viewModel.viewStates().observe(viewLifecycleOwner) { viewState -> bindViewState(viewState) }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent?.contentIfNotHandled?.let(::handleNavigationEvent)
        }

        // This mapping must mirror the one in bindFiltersViewState, or the selector and the
        // request drift apart.
        viewBinding.tcsMatchTypesFilters.setOnSelectedListener { position ->
            val matchType = when (position) {
                ThreeChoiceSelector.Position.FIRST -> DocumentFilterMatchType.ALL
                ThreeChoiceSelector.Position.LAST -> DocumentFilterMatchType.NOT_MATCHED
                ThreeChoiceSelector.Position.MIDDLE -> DocumentFilterMatchType.MATCHED
            }

            viewModel.onMatchTypeFilterSelected(matchType)
        }

        viewBinding.mslBillersFilters.formatter = { (it as Filter).name }
        viewBinding.mslBillersFilters.callback = { items, _, _ ->
            viewModel.onBillersFiltersSelected(items?.filterIsInstance<Filter>())
        }

        viewBinding.mslTagsFilters.formatter = { (it as Filter).name }
        viewBinding.mslTagsFilters.callback = { items, _, _ ->
            viewModel.onTagsFiltersSelected(items?.filterIsInstance<Filter>())
        }

        viewBinding.ssltSortTypeFilter.binder = { tvFilter: TextView, item: Any ->
            tvFilter.text = when (item) {
                // Unknown items get an empty label. NONE gets a label but no arrow.
                DocumentSortType.NONE -> requireContext().getString(R.string.documents_filters_sort_none)
                DocumentSortType.NEWEST -> requireContext().getString(R.string.documents_filters_sort_newest)
                DocumentSortType.OLDEST -> requireContext().getString(R.string.documents_filters_sort_oldest)
                else -> ""
            }

            // A resource id of 0 means no drawable, which also clears any arrow left on a recycled
            // view.
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(
                when (item) {
                    DocumentSortType.NEWEST -> R.drawable.ic_arrow_plain_down
                    DocumentSortType.OLDEST -> R.drawable.ic_arrow_plain_up
                    else -> 0
                },
                0,
                0,
                0,
            )
        }
        viewBinding.ssltSortTypeFilter.callback = { viewModel.onSortTypeSelected(it as DocumentSortType) }

        viewBinding.rsAmountFilter.setOnRangeMinChangedListener { viewModel.onAmountMinFilterSelected(it) }
        viewBinding.rsAmountFilter.setOnRangeMaxChangedListener { viewModel.onAmountMaxFilterSelected(it) }

        viewBinding.btnApply.setOnClickListener {
            viewModel.applyFilters()
        }
    }

    private fun bindViewState(viewState: DocumentsFiltersViewState) {
        // Exhaustive turns a new view state into a compile error until it is handled here.
        when (viewState) {
            DocumentsFiltersViewState.Loading -> bindLoadingViewState()
            is DocumentsFiltersViewState.Error -> bindErrorViewState()
            is DocumentsFiltersViewState.Filters -> bindFiltersViewState(viewState)
        }.exhaustive
    }

    /**
     * The apply bar is hidden whenever no filters are shown, so the filters cannot be applied from
     * a loading or error screen.
     */
    private fun bindLoadingViewState() {
        bindLoading(true)

        viewBinding.scrollview.isVisible = false
        viewBinding.applyLayout.isVisible = false
        viewBinding.tvError.isVisible = false
    }

    private fun bindErrorViewState() {
        bindLoading(false)

        viewBinding.scrollview.isVisible = false
        viewBinding.applyLayout.isVisible = false
        viewBinding.tvError.isVisible = true
    }

    private fun bindFiltersViewState(viewState: DocumentsFiltersViewState.Filters) {
        bindLoading(false)

        viewBinding.scrollview.isVisible = true
        viewBinding.applyLayout.isVisible = true
        viewBinding.tvError.isVisible = false

        viewBinding.tcsMatchTypesFilters.selectedPosition = (
            when(viewState.searchRequest.matchType) {
                DocumentFilterMatchType.ALL -> ThreeChoiceSelector.Position.FIRST
                DocumentFilterMatchType.MATCHED -> ThreeChoiceSelector.Position.MIDDLE
                DocumentFilterMatchType.NOT_MATCHED -> ThreeChoiceSelector.Position.LAST
            }
        )
        viewBinding.mslBillersFilters.submitList(
            items = viewState.billersFilters,
            selectedItems = viewState.searchRequest.billers,
            comparator = { a, b -> (a as Filter).name == (b as Filter).name },
        )
        viewBinding.mslTagsFilters.submitList(
            items = viewState.tagsFilters,
            selectedItems = viewState.searchRequest.tags,
            comparator = { a, b -> (a as Filter).name == (b as Filter).name },
        )
        viewBinding.ssltSortTypeFilter.submitList(
            items = viewState.sortTypeFilters,
            selectedItem = viewState.searchRequest.sortType,
            comparator = { a, b -> a == b },
        )
        viewBinding.ssDateFilter.setDateValues(
            viewState.searchRequest.dateMin,
            viewState.searchRequest.dateMax,
        )

        // set up behavior for date picker on date filter click
        viewBinding.ssDateFilter.setOnClickListener {
            hideKeyboard()
            // The picker range runs from ten years before now up to now. For example, opening it
            // on 15 March 2024 allows dates from 15 March 2014.
            val timeSpanStart = Calendar.getInstance().apply {
                add(Calendar.YEAR, -10)
            }.time
            val modalFragment = DateRangePickerFragment.newRangeInstance(
                timeSpanStart,
                Date(),
                viewState.searchRequest.dateMin,
                viewState.searchRequest.dateMax,
            )
            // A dismissed picker still makes the view model push the filter state again.
            setFragmentResultListener("request_key_no_date_picked") { _, _ ->
                viewModel.pushFiltersViewState()
            }
            setFragmentResultListener("request_key_range_dates_picked") { _, result ->
                @Suppress("DEPRECATION")
                val selectedStartTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getSerializable("arg_selected_start_date", Date::class.java)
                } else {
                    result.getSerializable("arg_selected_start_date") as? Date
                }
                @Suppress("DEPRECATION")
                val selectedEndTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getSerializable("arg_selected_end_date", Date::class.java)
                } else {
                    result.getSerializable("arg_selected_end_date") as? Date
                }
                viewModel.onDateRangeFilterSelected(
                    selectedStartTime,
                    selectedEndTime,
                )
            }
            modalFragment.showModal(parentFragmentManager)
        }

        viewBinding.rsAmountFilter.rangeMin = viewState.searchRequest.amountMin
        viewBinding.rsAmountFilter.rangeMax = viewState.searchRequest.amountMax
    }

    private fun handleNavigationEvent(navigationEvent: DocumentsFiltersNavigationEvent) {
        when (navigationEvent) {
            is DocumentsFiltersNavigationEvent.CloseScreen -> {
                // The keyboard is hidden before the guard, so a repeated close still hides it.
                hideKeyboard()
                if (isCloseAnimationInProgress) {
                    return
                }

                isCloseAnimationInProgress = true
                // The result is set before the animation starts, so the caller receives it even
                // though the dismissal only happens when the animation ends.
                setFragmentResult(
                    requestKey = REQUEST_KEY_DOCUMENT_FILTERS,
                    result = bundleOf(
                        ARG_SEARCH_REQUEST to navigationEvent.searchRequest,
                    ),
                )
                startCloseRevealAnimation(revealAnimationSetting) { dismissModal() }
            }
        }
    }

    /**
     * The arguments are read on each access. The !! throws if the argument is missing or is not a
     * DocumentSearchRequest.
     */
    private val searchRequest: DocumentSearchRequest
        get() = (
            @Suppress("DEPRECATION")
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    requireArguments().getParcelable(ARG_SEARCH_REQUEST, DocumentSearchRequest::class.java)
                else -> requireArguments().getParcelable<Parcelable>(ARG_SEARCH_REQUEST) as? DocumentSearchRequest
            }
        )!!

    /**
     * Like searchRequest, this is required. It throws if the argument is absent or of another
     * type.
     */
    private val revealAnimationSetting: RevealAnimationSetting
        get() = (
            @Suppress("DEPRECATION")
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    requireArguments().getParcelable(
                        ARG_REVEAL_ANIMATION_SETTING,
                        RevealAnimationSetting::class.java,
                    )
                }
                else -> requireArguments().getParcelable<Parcelable>(ARG_REVEAL_ANIMATION_SETTING) as? RevealAnimationSetting
            }
        )!!

    companion object {

        const val REQUEST_KEY_DOCUMENT_FILTERS = "request_key_document_filters"
        const val ARG_SEARCH_REQUEST = "arg_search_request"
        const val ARG_REVEAL_ANIMATION_SETTING = "arg_reveal_animation_setting"

        /**
         * Arguments carry the state across recreation. showOpenAnimation does not, so only a
         * freshly created instance reveals.
         */
        fun newInstance(
            revealAnimationSetting: RevealAnimationSetting,
            searchRequest: DocumentSearchRequest,
        ) = DocumentFiltersFragment().withArguments(
            ARG_REVEAL_ANIMATION_SETTING to revealAnimationSetting,
            ARG_SEARCH_REQUEST to searchRequest,
        ).apply {
            showOpenAnimation = true
        }
    }
}
