/*
 * Shows a modal filter screen for a transaction search and returns the edited
 * TransactionSearchRequest to whoever opened it. The starting request and the display options are
 * read from the fragment arguments and handed to a TransactionFiltersViewModel built with several
 * stores. The fragment observes that model's view states and rebinds every filter widget from each
 * Filters state. Widget input is forwarded back to the model, which emits a new state. Closing
 * goes through a CloseScreen navigation event, which publishes the request under
 * REQUEST_KEY_TRANSACTION_FILTERS and dismisses the modal, after a reveal animation when one was
 * configured. When showOnlyBankAccountsFilters is set, the amount, match and date filters are
 * hidden and the bank-account add and manage callbacks are not set.
 */
package fr.solbera.transactions.filters

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.BadgeGravity
import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.components.extension.px
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.getBadgedDrawable
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Tag
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.NavigationFragment
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.core.navigation.menu.MenuActions
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.RevealAnimationSetting
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.startCloseRevealAnimation
import fr.solbera.core.utils.startRevealAnimation
import fr.solbera.core.utils.withArguments
import fr.solbera.core.widget.DateRangePickerFragment
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.TransactionFilterAmountType
import fr.solbera.data.banks.models.TransactionFilterMatchType
import fr.solbera.data.banks.models.TransactionFilterRequestsType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentTransactionFiltersBinding
import fr.solbera.transactions.getTransactionsRouter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class TransactionFiltersFragment : Hilt_TransactionFiltersFragment(R.layout.fragment_transaction_filters) {
    /**
     * ARG_SEARCH_REQUEST names the argument bundle entry for the incoming request. It also names
     * the result bundle entry for the outgoing request under REQUEST_KEY_TRANSACTION_FILTERS, so
     * callers read the result with the same key.
     */
    companion object {
        const val ARG_REVEAL_ANIMATION_SETTING = "arg_reveal_animation_setting"
        const val ARG_SEARCH_REQUEST = "arg_search_request"
        const val ARG_SHOW_ONLY_BANK_ACCOUNTS_FILTERS = "arg_show_only_bank_accounts_filters"
        const val REQUEST_KEY_TRANSACTION_FILTERS = "request_key_transaction_filters"

        /**
         * Packs all three options into the arguments bundle. showOpenAnimation is set on the
         * instance itself rather than stored in the arguments, so an instance recreated by the
         * framework starts with it false and does not replay the reveal animation.
         */
        fun newInstance(
            revealAnimationSetting: RevealAnimationSetting?,
            searchRequest: TransactionSearchRequest,
            showOnlyBankAccountsFilters: Boolean = false,
        ): TransactionFiltersFragment {
            return TransactionFiltersFragment()
                .withArguments(
                    ARG_REVEAL_ANIMATION_SETTING to revealAnimationSetting,
                    ARG_SEARCH_REQUEST to searchRequest,
                    ARG_SHOW_ONLY_BANK_ACCOUNTS_FILTERS to showOnlyBankAccountsFilters,
                )
                .apply { showOpenAnimation = true }
        }
    }

    @Inject
    lateinit var amountFormatter: AmountFormatter

    private val viewBinding: FragmentTransactionFiltersBinding by
        viewBinding(FragmentTransactionFiltersBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    /**
     * Re-read from the arguments on every access rather than cached. On API 33 and above the typed
     * getParcelable is used. Below that, the untyped call with a safe cast is used, which yields
     * null for a missing or mistyped entry.
     */
    private val revealAnimationSetting: RevealAnimationSetting?
        get() {
            val arguments = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_REVEAL_ANIMATION_SETTING, RevealAnimationSetting::class.java)
            } else {
                arguments.getParcelable(ARG_REVEAL_ANIMATION_SETTING) as? RevealAnimationSetting
            }
        }

    /**
     * Re-read from the arguments on each access. The trailing !! throws if the request argument is
     * absent or of another type, so the fragment must be created through newInstance or with an
     * equivalent bundle.
     */
    private val searchRequest: TransactionSearchRequest
        get() {
            val arguments = requireArguments()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable(ARG_SEARCH_REQUEST, TransactionSearchRequest::class.java)
            } else {
                arguments.getParcelable(ARG_SEARCH_REQUEST) as? TransactionSearchRequest
            }!!
        }

    /**
     * Defaults to false when the argument is missing, which gives the full filter screen.
     */
    private val showOnlyBankAccountsFilters: Boolean
        get() = requireArguments().getBoolean(ARG_SHOW_ONLY_BANK_ACCOUNTS_FILTERS, false)

    /**
     * Set only by newInstance and cleared after the first reveal in onViewCreated, so the open
     * animation plays once per instance.
     */
    private var showOpenAnimation = false
    /**
     * Latched by the first CloseScreen event and never reset, so later close events do nothing.
     */
    private var isCloseAnimationInProgress = false

    /**
     * Lazy so that requireContext and requireArguments are reached only on first use, once the
     * fragment is attached. The factory ignores modelClass and always builds a
     * TransactionFiltersViewModel. ViewModelProvider calls it only when no model is already stored
     * for this fragment. A retained model therefore keeps the initial search request it was first
     * built with.
     */
    private val viewModel: TransactionFiltersViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                ): T {
                    return TransactionFiltersViewModel(
                        userStore =
                            StoreProvider.of(
                                requireContext().applicationContext,
                                UserStore::class.java,
                                null,
                            ),
                        accountantRequestsStore =
                            StoreProvider.of(
                                requireContext().applicationContext,
                                AccountantRequestsStore::class.java,
                                null,
                            ),
                        bankStore =
                            StoreProvider.of(
                                requireContext().applicationContext,
                                BankStore::class.java,
                                null,
                            ),
                        documentsStore =
                            StoreProvider.of(
                                requireContext().applicationContext,
                                DocumentsStore::class.java,
                                null,
                            ),
                        analyticsManager = AnalyticsManager.getInstance(requireContext()),
                        tagsFormatter = TagsFormatter.getInstance(requireContext()),
                        initialSearchRequest = searchRequest,
                        showOnlyBankAccountsFilters = showOnlyBankAccountsFilters,
                    ) as T
                }
            },
        ).get(TransactionFiltersViewModel::class.java)
    }

    /**
     * The close icon calls viewModel.closeScreen instead of dismissing directly, so closing always
     * passes through the CloseScreen event that publishes the result. The clear menu item asks the
     * model to reset all filters.
     */
    override fun buildNavigation(): NavigationBuilder =
        GreyNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.transactions_filters_title)
            .withCloseNavigationIcon()
            .toolbarNavigationIconListener { viewModel.closeScreen() }
            .menuRes(
                R.menu.transaction_filters,
                MenuActions.MenuActionItem.item(
                    R.id.menu_clear,
                    object : MenuAction {
                        override fun execute() {
                            viewModel.resetFilters()
                        }
                    },
                ),
            )

    /**
     * Returning true consumes the back press. Dismissal happens later, when the model emits
     * CloseScreen.
     */
    override fun onBackPressed(): Boolean {
        viewModel.closeScreen()
        return true
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The reveal runs only when a setting was passed and this instance came from newInstance.
        // Clearing the flag stops a view recreated from the back stack from animating again.
        revealAnimationSetting?.let {
            if (showOpenAnimation) {
                startRevealAnimation(it)
                showOpenAnimation = false
            }
        }

        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed. A
        // navigation event is handled only when contentIfNotHandled returns a non-null value.
        viewModel.viewStates().observe(viewLifecycleOwner, ::bindViewState)
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let { handleNavigationEvent(it) }
        }

        // Maps each request type to its label. Any other entry gets an empty string.
        viewBinding.mslRequestsTypesFilters.formatter = { item ->
            when (item as TransactionFilterRequestsType) {
                TransactionFilterRequestsType.MESSAGE -> getString(R.string.transactions_filters_requests_types_message)
                TransactionFilterRequestsType.DOCUMENT -> getString(R.string.transactions_filters_requests_types_document)
                TransactionFilterRequestsType.INFORMATION -> getString(R.string.transactions_filters_requests_types_information)
                else -> ""
            }
        }
        // A null selection is replaced with every TransactionFilterRequestsType entry, so the
        // model always receives a list here. For example, clearing the selection sends MESSAGE,
        // DOCUMENT, INFORMATION and any other entries of the enum.
        viewBinding.mslRequestsTypesFilters.callback = { selectedItems, _, _ ->
            val requestsTypes = selectedItems ?: TransactionFilterRequestsType.entries

            viewModel.onRequestsTypesFiltersSelected(requestsTypes.filterIsInstance<TransactionFilterRequestsType>())
        }

        // Each clicked bank account is forwarded on its own, and the model decides how the
        // selection changes.
        viewBinding.mslBankAccountsFilters.onBankAccountClickedCallback = { item, _, _ ->
            viewModel.onBankAccountsFiltersSelected(item)
        }
        // In bank-accounts-only mode the add and manage callbacks are left unset.
        if (!showOnlyBankAccountsFilters) {
            viewBinding.mslBankAccountsFilters.onAddBankAccountCallback = {
                viewModel.openNewBankConnectionScreen()
            }
            // Managing connections routes directly through the transactions router. Adding a
            // connection goes through the view model instead.
            viewBinding.mslBankAccountsFilters.onManageBankAccountsCallback = {
                getTransactionsRouter().routeToBankConnectionsScreen()
            }
        }

        // Unlike request types, a null selection of operation types is passed on to the model as
        // null.
        viewBinding.mslOperationTypesFilters.formatter = { item -> (item as BankTransactionOperationType).value }
        viewBinding.mslOperationTypesFilters.callback = { selectedItems, _, _ ->
            viewModel.onOperationTypesFiltersSelected(selectedItems?.filterIsInstance<BankTransactionOperationType>())
        }

        // Tags are labelled by name, and a null selection is likewise passed on as null.
        viewBinding.mslTagsFilters.formatter = { tag -> (tag as Tag).name }
        viewBinding.mslTagsFilters.callback = { selectedItems, _, _ ->
            viewModel.onTagsFiltersSelected(selectedItems?.filterIsInstance<Tag>())
        }

        // This position-to-type mapping must stay the inverse of the selectedPosition mapping in
        // bindFiltersViewState. Otherwise a bound state would display one type while a tap reports
        // another.
        viewBinding.tcsAmountTypesFilters.setOnSelectedListener { position ->
            val amountType =
                when (position) {
                    ThreeChoiceSelector.Position.FIRST -> TransactionFilterAmountType.ALL
                    ThreeChoiceSelector.Position.MIDDLE -> TransactionFilterAmountType.CASHING
                    ThreeChoiceSelector.Position.LAST -> TransactionFilterAmountType.WITHDRAWAL
                }
            viewModel.onAmountTypeFilterSelected(amountType)
        }

        // This mapping mirrors the match-type selectedPosition mapping further down and must
        // change together with it.
        viewBinding.tcsMatchesFilters.setOnSelectedListener { position ->
            val matchType =
                when (position) {
                    ThreeChoiceSelector.Position.FIRST -> TransactionFilterMatchType.ALL
                    ThreeChoiceSelector.Position.MIDDLE -> TransactionFilterMatchType.MATCHED
                    ThreeChoiceSelector.Position.LAST -> TransactionFilterMatchType.NOT_MATCHED
                }
            viewModel.onMatchFilterSelected(matchType)
        }

        // Minimum and maximum are reported through separate listeners, and each updates only its
        // own bound in the model.
        viewBinding.rsAmountFilter.setOnRangeMinChangedListener { minAmount ->
            viewModel.onAmountMinFilterSelected(minAmount)
        }
        viewBinding.rsAmountFilter.setOnRangeMaxChangedListener { maxAmount ->
            viewModel.onAmountMaxFilterSelected(maxAmount)
        }

        viewBinding.btnApply.setOnClickListener { viewModel.applyFilters() }
    }

    /**
     * The exhaustive extension on the when result forces every view state subclass to be handled.
     */
    private fun bindViewState(viewState: TransactionFiltersViewState) {
        return when (viewState) {
            TransactionFiltersViewState.Loading -> bindLoadingViewState()
            is TransactionFiltersViewState.Filters -> bindFiltersViewState(viewState)
            is TransactionFiltersViewState.Error -> bindErrorViewState()
        }.exhaustive
    }

    /**
     * While loading, the content, the apply bar and the error text are all hidden.
     */
    private fun bindLoadingViewState() {
        bindLoading(isLoading = true)
        viewBinding.scrollview.isGone = true
        viewBinding.applyLayout.isGone = true
        viewBinding.tvError.isGone = true
    }

    /**
     * Runs on every Filters state. All visibility, lists, selections and formatters are set again
     * from this state, while the input listeners are set only once in onViewCreated.
     */
    private fun bindFiltersViewState(viewState: TransactionFiltersViewState.Filters) {
        bindLoading(isLoading = false)
        viewBinding.scrollview.isVisible = true
        viewBinding.applyLayout.isVisible = true
        viewBinding.tvError.isGone = true

        // The requests filter appears only when the total request count is positive. The same
        // check decides whether the "all" row gets a badge drawable showing that total or no
        // drawable.
        viewBinding.mslRequestsTypesFilters.isVisible =
            viewState.accountantRequestsCount.totalRequestsCountByTransactionTarget > 0
        viewBinding.mslRequestsTypesFilters.allFiltersValueDrawable = (
            if (viewState.accountantRequestsCount.totalRequestsCountByTransactionTarget > 0) {
                getBadgedDrawable(
                    requireContext(),
                    R.drawable.ic_badge_placeholder_26dp,
                    BadgeGravity.CENTER_END,
                    26f.px,
                    14f.px,
                    viewState.accountantRequestsCount.totalRequestsCountByTransactionTarget,
                )
            } else {
                null
            }
        )
        // This formatter closes over the current viewState and is replaced on each bind, so the
        // per-type counts stay current. A null count is shown as "0".
        viewBinding.mslRequestsTypesFilters.valueFormatter = { item ->
            when (item as TransactionFilterRequestsType) {
                TransactionFilterRequestsType.MESSAGE -> viewState.accountantRequestsCount.messageRequestsCount ?: 0
                TransactionFilterRequestsType.INFORMATION -> viewState.accountantRequestsCount.informationRequestsCount ?: 0
                TransactionFilterRequestsType.DOCUMENT -> viewState.accountantRequestsCount.documentRequestsCount ?: 0
                else -> 0
            }.toString()
        }
        // Selected request types are matched to list items by their value, so an equal selection
        // is recognised even when it is a different instance.
        viewBinding.mslRequestsTypesFilters.submitList(
            viewState.requestsTypesFilters,
            viewState.searchRequest.requestsTypes,
            comparator = { entity1, entity2 ->
                (entity1 as TransactionFilterRequestsType).value == (entity2 as TransactionFilterRequestsType).value
            },
        )

        // The "all" row of the bank accounts filter shows the combined amount formatted with its
        // currency.
        viewBinding.mslBankAccountsFilters.isVisible = viewState.featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature()
        viewBinding.mslBankAccountsFilters.submitList(
            items = viewState.bankAccountsFilters,
            selectedItems = viewState.searchRequest.bankAccounts,
            allFiltersValue =
                amountFormatter.formatBalanceAndCurrency(
                    viewState.bankAccountsAmount,
                    viewState.bankAccountsCurrency,
                ),
        )

        // The operation types filter is hidden when the state offers no operation types, and the
        // tags filter below follows the same rule.
        viewBinding.mslOperationTypesFilters.isVisible = viewState.operationTypesFilters.isNotEmpty()
        viewBinding.mslOperationTypesFilters.submitList(
            viewState.operationTypesFilters,
            viewState.searchRequest.operationTypes,
            comparator = { entity1, entity2 ->
                (entity1 as BankTransactionOperationType).value == (entity2 as BankTransactionOperationType).value
            },
        )

        viewBinding.mslTagsFilters.isVisible = viewState.tagsFilters.isNotEmpty()
        viewBinding.mslTagsFilters.submitList(
            viewState.tagsFilters,
            viewState.searchRequest.tags,
            comparator = { entity1, entity2 -> (entity1 as Tag).name == (entity2 as Tag).name },
        )

        // featureFlagTags switches the "all" text and the WITH and WITHOUT labels to the tag
        // wording. The NEEDED label stays the same in both modes.
        viewBinding.sslThirdPartyStatesFilters.allText = (
            if (viewState.featureFlagTags) {
                requireContext().getString(R.string.transactions_filters_tag_state_all)
            } else {
                requireContext().getString(R.string.transactions_filters_third_party_state_all)
            }
        )
        viewBinding.sslThirdPartyStatesFilters.formatter = { item ->
            if (!viewState.featureFlagTags) {
                when (item as TransactionFilterThirdPartyState) {
                    TransactionFilterThirdPartyState.NEEDED -> requireContext().getString(R.string.transactions_filters_third_party_state_needed)
                    TransactionFilterThirdPartyState.WITH -> requireContext().getString(R.string.transactions_filters_third_party_state_with)
                    TransactionFilterThirdPartyState.WITHOUT -> requireContext().getString(R.string.transactions_filters_third_party_state_without)
                    else -> ""
                }
            } else {
                when (item as TransactionFilterThirdPartyState) {
                    TransactionFilterThirdPartyState.NEEDED -> requireContext().getString(R.string.transactions_filters_third_party_state_needed)
                    TransactionFilterThirdPartyState.WITH -> requireContext().getString(R.string.transactions_filters_tag_state_with)
                    TransactionFilterThirdPartyState.WITHOUT -> requireContext().getString(R.string.transactions_filters_tag_state_without)
                    else -> ""
                }
            }
        }
        // Clearing the single selection sends ALL, so the model never receives null here.
        viewBinding.sslThirdPartyStatesFilters.callback = { selectedItem ->
            viewModel.onThirdPartyStateFilterSelected(
                (selectedItem as TransactionFilterThirdPartyState?) ?: TransactionFilterThirdPartyState.ALL,
            )
        }

        // Derives the selected item. When the tag flag is on, hasTag true gives WITH and hasTag
        // false gives WITHOUT. Otherwise, including hasTag null, thirdPartyState is used, and ALL
        // becomes null so nothing is selected. For example, flag on, hasTag null and state NEEDED
        // gives NEEDED. Flag off, hasTag true and state ALL gives null.
        val thirdPartySelectedItem =
            when {
                (viewState.featureFlagTags && viewState.searchRequest.hasTag == true) -> {
                    TransactionFilterThirdPartyState.WITH
                }

                (viewState.featureFlagTags && viewState.searchRequest.hasTag == false) -> {
                    TransactionFilterThirdPartyState.WITHOUT
                }

                (viewState.searchRequest.thirdPartyState != TransactionFilterThirdPartyState.ALL) -> {
                    viewState.searchRequest.thirdPartyState
                }

                else -> {
                    null
                }
            }
        viewBinding.sslThirdPartyStatesFilters.isVisible =
            viewState.thirdPartyStatesFilters.isNotEmpty()
        viewBinding.sslThirdPartyStatesFilters.submitList(
            viewState.thirdPartyStatesFilters,
            thirdPartySelectedItem,
            comparator = { entity1, entity2 ->
                (entity1 as TransactionFilterThirdPartyState) == (entity2 as TransactionFilterThirdPartyState)
            },
        )

        // Amount type is hidden in bank-accounts-only mode. The when below is the inverse of the
        // listener mapping in onViewCreated.
        viewBinding.tcsAmountTypesFilters.isVisible = !showOnlyBankAccountsFilters
        viewBinding.tcsAmountTypesFilters.selectedPosition =
            when (viewState.searchRequest.amountType) {
                TransactionFilterAmountType.ALL -> ThreeChoiceSelector.Position.FIRST
                TransactionFilterAmountType.CASHING -> ThreeChoiceSelector.Position.MIDDLE
                TransactionFilterAmountType.WITHDRAWAL -> ThreeChoiceSelector.Position.LAST
            }

        // The match selector is hidden in bank-accounts-only mode, and also when the permissions
        // deny the transaction match feature.
        viewBinding.tcsMatchesFilters.isGone =
            showOnlyBankAccountsFilters ||
            !viewState.featuresPermissions.hasAccessToTransactionMatchFeature()
        viewBinding.tcsMatchesFilters.selectedPosition =
            when (viewState.searchRequest.matchType) {
                TransactionFilterMatchType.ALL -> ThreeChoiceSelector.Position.FIRST
                TransactionFilterMatchType.MATCHED -> ThreeChoiceSelector.Position.MIDDLE
                TransactionFilterMatchType.NOT_MATCHED -> ThreeChoiceSelector.Position.LAST
            }

        viewBinding.ssDateFilter.isVisible = !showOnlyBankAccountsFilters
        viewBinding.ssDateFilter.setDateValues(
            viewState.searchRequest.dateMin,
            viewState.searchRequest.dateMax,
        )
        // The click listener is replaced on every bind, so the picker opens with the dates of the
        // latest state.
        viewBinding.ssDateFilter.setOnClickListener {
            hideKeyboard()

            // The picker allows dates from ten years before today up to today, and preselects the
            // request's current range.
            DateRangePickerFragment
                .newRangeInstance(
                    minDate =
                        Calendar
                            .getInstance()
                            .apply {
                                add(Calendar.YEAR, -10)
                            }.time,
                    maxDate = Date(),
                    selectedStartDate = viewState.searchRequest.dateMin,
                    selectedEndDate = viewState.searchRequest.dateMax,
                ).also { dateRangePickerFragment ->
                    setFragmentResultListener("request_key_no_date_picked") { _, _ ->
                        viewModel.pushFiltersViewState()
                    }
                    // The picked range is read back with the typed getSerializable on API 33 and
                    // above, or with a safe cast below that. A missing or mistyped date reaches
                    // the model as null.
                    setFragmentResultListener("request_key_range_dates_picked") { _, newRange ->
                        viewModel.onDateRangeFilterSelected(
                            selectedDateMin =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    newRange.getSerializable("arg_selected_start_date", Date::class.java)
                                } else {
                                    newRange.getSerializable("arg_selected_start_date") as? Date
                                },
                            selectedDateMax =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    newRange.getSerializable("arg_selected_end_date", Date::class.java)
                                } else {
                                    newRange.getSerializable("arg_selected_end_date") as? Date
                                },
                        )
                    }
                }.showModal(parentFragmentManager)
        }

        // The amount range is hidden in bank-accounts-only mode, and its bounds are taken directly
        // from the request.
        viewBinding.rsAmountFilter.isGone = showOnlyBankAccountsFilters
        viewBinding.rsAmountFilter.rangeMin = viewState.searchRequest.amountMin
        viewBinding.rsAmountFilter.rangeMax = viewState.searchRequest.amountMax
    }

    /**
     * The error state shows only the error text, with no loading indicator, content or apply bar.
     */
    private fun bindErrorViewState() {
        bindLoading(isLoading = false)
        viewBinding.scrollview.isGone = true
        viewBinding.applyLayout.isGone = true
        viewBinding.tvError.isVisible = true
    }

    private fun handleNavigationEvent(navigationEvent: TransactionFiltersNavigationEvent) {
        when (navigationEvent) {
            is TransactionFiltersNavigationEvent.GoToNewBankConnectionScreen -> {
                getTransactionsRouter()
                    .routeToBankPickerModal()
            }

            is TransactionFiltersNavigationEvent.GoToBankConnectionMaintenance -> {
                getTransactionsRouter()
                    .routeToBankConnectionMaintenanceDialog(navigationEvent.workInCompany)
            }

            is TransactionFiltersNavigationEvent.CloseScreen -> {
                // The keyboard is hidden before the guard, so it is hidden even for a repeated
                // close event.
                hideKeyboard()

                // A repeated CloseScreen is ignored, so the result is not published twice and
                // dismissModal is not called twice.
                if (isCloseAnimationInProgress) return
                isCloseAnimationInProgress = true

                // Publishes the request carried by the event, not the initial argument. The result
                // is set before any animation runs, so it is delivered even though dismissal may
                // come later.
                setFragmentResult(
                    REQUEST_KEY_TRANSACTION_FILTERS,
                    bundleOf(ARG_SEARCH_REQUEST to navigationEvent.searchRequest),
                )

                // With a reveal setting, dismissModal runs in the close animation's completion
                // callback. Without one, the modal is dismissed immediately.
                if (revealAnimationSetting != null) {
                    startCloseRevealAnimation(revealAnimationSetting!!) {
                        dismissModal()
                    }
                } else {
                    dismissModal()
                }
            }
        }
    }
}
