/*
 * Shows a company's paged bank transactions under a header card for its bank accounts, with a
 * search and filter toolbar and a row of removable chips for the active filters. The view model
 * emits view states, observed in onViewCreated, and bindViewState sends each state to one bind
 * method. Each bind method sets which toolbar, loading, empty-state, list and error views are
 * visible, then calls the shared binders for the logo, filters, bank accounts, transactions and
 * quick actions. Filter edits go back to the view model as copies of TransactionSearchRequest
 * pushed into searchRequestSubject, whether they come from a chip, the filters modal or the search
 * text. The lazily built header binding is attached to the RecyclerView as its header, so
 * bindBankAccounts and bindFiltersList write into views inside the list.
 */
package fr.solbera.transactions.list

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import fr.solbera.components.ExtendedFloatingActionButtonScrollListener
import fr.solbera.components.databinding.ViewFilterBinding
import fr.solbera.components.databinding.ViewTransactionsBankAccountLogoBinding
import fr.solbera.components.extension.applyMarginEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.components.recyclerview.StickyHeadersLinearLayoutManager
import fr.solbera.components.recyclerview.withHeader
import fr.solbera.components.views.loadBankLogo
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.WhiteNavigationBuilder
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.getRevealAnimationSettingForView
import fr.solbera.core.utils.isAccountsApplication
import fr.solbera.core.utils.isInvoiceApplication
import fr.solbera.core.utils.requireNavigationInterface
import fr.solbera.core.utils.showErrorSnackbar
import fr.solbera.core.utils.withArguments
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.data.banks.models.BankTransactionList
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.TransactionFilterAmountType
import fr.solbera.data.banks.models.TransactionFilterMatchType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.FragmentTransactionsBinding
import fr.solbera.transactions.databinding.ViewTransactionsHeaderBinding
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.filters.TransactionFiltersFragment
import fr.solbera.transactions.getTransactionsRouter
import java.io.Serializable
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Hilt-injected fragment. It receives adapter callbacks for transaction taps and turns every
 * TransactionsViewState into view visibility and content.
 */
@AndroidEntryPoint
class TransactionsFragment : Hilt_TransactionsFragment(R.layout.fragment_transactions), TransactionsAdapter.Callback{

    /**
     * Argument keys for the Bundle that newInstance writes and that the getters read back.
     */
    companion object {
        private const val ARG_TRANSACTION_FILTER_ACCOUNT_ID: String = "transaction_filter_account_id"

        private const val ARG_TRANSACTION_FILTER_OPERATION_TYPES: String = "transaction_filter_operation_types"

        /**
         * Builds the fragment with optional account and operation-type filters stored in its
         * arguments. Null values are handed to withArguments as they are, so the getters must cope
         * with keys that are missing or hold no value.
         */
        fun newInstance(
            transactionFilterAccountId: Long? = null,
            transactionFilterOperationTypes: List<BankTransactionOperationType>? = null,
        ): fr.solbera.transactions.list.TransactionsFragment = fr.solbera.transactions.list.TransactionsFragment().withArguments(
            ARG_TRANSACTION_FILTER_ACCOUNT_ID to transactionFilterAccountId,
            ARG_TRANSACTION_FILTER_OPERATION_TYPES to transactionFilterOperationTypes,
        )
    }

    /**
     * Set by Hilt field injection. The adapter is built lazily, so the formatter already holds a
     * value when the adapter is first read in onViewCreated.
     */
    @Inject
    lateinit var amountFormatter: AmountFormatter

    /**
     * Binds to the view that the fragment inflated from the layout passed to the constructor,
     * rather than inflating a second copy.
     */
    private val viewBinding: FragmentTransactionsBinding by viewBinding(CreateMethod.BIND)
    /**
     * Inflated on first access with rvTransactions as parent for layout params but not attached to
     * it, because SectionedAdapter inserts the root as the list header. The first access must
     * happen after the fragment view exists.
     */
    private val viewBindingHeader: ViewTransactionsHeaderBinding by lazy {
        ViewTransactionsHeaderBinding.inflate(layoutInflater, viewBinding.rvTransactions, false)
    }
    /**
     * Built through a factory that receives this fragment. The lazy delegate keeps one instance
     * per fragment object, and it must not be read before the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, TransactionsViewModelFactory(this)).get(TransactionsViewModel::class.java)
    }
    /**
     * A single adapter per fragment. It formats amounts with the injected formatter and reports
     * taps back to this fragment through TransactionsAdapter.Callback.
     */
    private val transactionsAdapter: TransactionsAdapter by lazy {
        TransactionsAdapter(amountFormatter, this)
    }
    /**
     * Resolved from the context on first use, so it can only be read while the fragment is
     * attached.
     */
    internal val analyticsManager by lazy { AnalyticsManager.getInstance(requireContext()) }

    // 0 means no account filter was given
    internal val transactionFilterAccountId: Long?
        get() = requireArguments().getLong(ARG_TRANSACTION_FILTER_ACCOUNT_ID).takeIf { it != 0L }

    /**
     * Reads the operation-type filter that newInstance stored. It returns null when the key is
     * missing or holds null, and a value of another type fails at the cast below.
     */
    internal val transactionFilterOperationTypes: List<BankTransactionOperationType>?
        get() {
            val bundle = requireArguments()
            // On API 33 and later the typed getSerializable overload is used, with Any cast to
            // Class<Serializable> so that any serializable value is accepted. Older versions fall
            // back to the deprecated untyped call.
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("UNCHECKED_CAST")
                bundle.getSerializable(ARG_TRANSACTION_FILTER_OPERATION_TYPES, Any::class.java as Class<Serializable>)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(ARG_TRANSACTION_FILTER_OPERATION_TYPES)
            }
            // The cast to the generic list type is unchecked, so element types are not verified
            // here.
            @Suppress("UNCHECKED_CAST")
            return serializable as List<BankTransactionOperationType>?
        }

    /**
     * Fills the bank-accounts header card. Accounts selected in searchRequest take priority over
     * the full bankAccounts list wherever both could supply a value. Two layouts are built: a
     * single-account layout (logo, index, name, bank name and wallet amounts) and a multi-account
     * layout (up to five logos plus an ellipsis). Each part is shown or hidden on its own, so
     * every call resets all of them.
     */
    private fun bindBankAccounts(
        bankAccounts: List<ChronosBankAccount>?,
        bankAccountsBalance: BigDecimal?,
        bankAccountsCurrency: String,
        featuresPermissions: FeaturesPermissions,
        searchRequest: TransactionSearchRequest,
        featureFlagTags: Boolean,
    ) {
        // Because && binds tighter than ||, wallet mode is on when the filter holds exactly one
        // account that is a wallet, or the company has exactly one account that is a wallet.
        // Example: a filter of two accounts with a single wallet account overall still gives true
        // through the second clause.
        val displaySingleWalletBankAccount =
            searchRequest.bankAccounts?.size == 1 && searchRequest.bankAccounts!!.first().isWallet == true
                    || bankAccounts?.size == 1 && bankAccounts.first().isWallet == true

        // The first wallet among the filtered accounts, else the first wallet among all accounts.
        // It can be null when no wallet exists, and is then passed on as null.
        val walletBankAccount =
            searchRequest.bankAccounts?.firstOrNull { it.isWallet == true } ?: bankAccounts?.firstOrNull { it.isWallet == true }

        // Bank accounts container
        viewBindingHeader.vgBankAccounts.isVisible = featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature()
        // Tapping the card opens the same filters modal as the toolbar button, using the request
        // and flag from this bind.
        viewBindingHeader.vgBankAccounts.setOnClickListener {
            openFiltersScreen(searchRequest, featureFlagTags)
        }

        // With one bank account only

        // Bank account logo
        val displaySingleBankAccount =
            searchRequest.bankAccounts?.size == 1 || bankAccounts?.size == 1
        // The single-account logo shows when either list has exactly one entry. A multi-account
        // filter on a company with one account therefore shows both this logo and the multi-logo
        // row.
        viewBindingHeader.ivBankAccount.root.isVisible = displaySingleBankAccount
        val bankLogoUrl: String? =
            when {
                // In the wallet case the logo comes from the wallet account;
                // otherwise it comes from the single filtered account.
                displaySingleWalletBankAccount -> walletBankAccount?.bank?.logoUrl
                // Outside wallet mode the URL comes from the first filtered account, so it is null
                // when searchRequest.bankAccounts is null.
                displaySingleBankAccount -> searchRequest.bankAccounts?.firstOrNull()?.bank?.logoUrl
                else -> null
            }
        viewBindingHeader.ivBankAccount.ivBankLogo.loadBankLogo(
            bankLogoUrl,
            logoSize = 20.px,
            radiusSize = 4.px
        )

        // Bank account index
        val bankAccountIndex = searchRequest.bankAccounts?.firstOrNull()?.getIndex(bankAccounts) ?: 0
        // getIndex is evaluated against the full account list, and without a filter the index
        // defaults to 0. The index label only shows for a value above zero.
        viewBindingHeader.ivBankAccount.tvBankAccountIndex.isVisible = bankAccountIndex > 0
        viewBindingHeader.ivBankAccount.tvBankAccountIndex.text = bankAccountIndex.toString()

        // Bank account name
        val bankAccountName =
            when {
                // Checked in order: wallet mode gives the wallet's bank name, a filter of several
                // accounts gives a count string (a filter of 3 gives the text formatted with 3),
                // one filtered account gives its name, one account overall gives its name, and
                // anything else gives the generic label.
                displaySingleWalletBankAccount -> walletBankAccount?.bankName
                searchRequest.bankAccounts?.size ?: 0 > 1 -> getString(
                    R.string.transactions_bank_accounts_filtered,
                    searchRequest.bankAccounts!!.size
                )
                searchRequest.bankAccounts?.size == 1 -> searchRequest.bankAccounts!!.first().name
                bankAccounts?.size == 1 -> bankAccounts.first().name
                else -> getString(R.string.transactions_bank_accounts)
            }
        viewBindingHeader.tvBankAccountName.text = bankAccountName
        // A larger 14sp size is used only for the generic label case with no filter and several
        // accounts. Every other case uses 12sp.
        viewBindingHeader.tvBankAccountName.textSize =
            if (searchRequest.bankAccounts.isNullOrEmpty() && bankAccounts?.size ?: 0 > 1) 14f else 12f

        // Bank name
        val displaySingleBankAccountBankName =
            searchRequest.bankAccounts?.size == 1 && searchRequest.bankAccounts!!.first().isWallet != true
                    || bankAccounts?.size == 1 && bankAccounts.first().isWallet != true
        // The bank name shows for a single account that is not a wallet. An isWallet of null
        // counts as not a wallet here, because only true is excluded.
        viewBindingHeader.tvBankName.isVisible = displaySingleBankAccountBankName
        // Filled even when the text view is hidden, taking the first filtered account's bank, else
        // the first account's bank.
        val bankName = searchRequest.bankAccounts?.firstOrNull()?.bankName
            ?: bankAccounts?.firstOrNull()?.bankName
        viewBindingHeader.tvBankName.text = bankName

        // Wallet amounts
        viewBindingHeader.vgWalletAmountsLabel.isVisible = displaySingleWalletBankAccount
        // Pending and executed wallet amounts are formatted on every call, including when
        // walletBankAccount is null, in which case null balances are passed to the formatter.
        viewBindingHeader.vgWalletAmounts.isVisible = displaySingleWalletBankAccount
        viewBindingHeader.tvInProgressAmount.text = amountFormatter.formatBalanceAndCurrency(
            walletBankAccount?.pendingBalance,
            bankAccountsCurrency,
        )
        viewBindingHeader.tvExecutedAmount.text = amountFormatter.formatBalanceAndCurrency(
            walletBankAccount?.balance,
            bankAccountsCurrency,
        )

        // With multiple bank accounts

        // Bank account logos
        viewBindingHeader.vgBankAccountsLogos.isVisible =
            searchRequest.bankAccounts?.size ?: 0 > 1
        // This method runs for each view state, so earlier logo views are removed first. Otherwise
        // logos would pile up with every state.
        viewBindingHeader.vgBankAccountsLogos.removeAllViews()
        searchRequest.bankAccounts?.let {
            // Only indices 0 to 4 get a logo. With 7 filtered accounts, 5 logos are inflated and
            // the ellipsis view below is shown because the size is above 5.
            it.forEachIndexed { index, chronosBankAccount ->
                if (index < 5) {
                    // attachToParent is true, so each logo view is added to the container straight
                    // away and never has to be added by hand.
                    val viewBindingBankAccountLogo =
                        ViewTransactionsBankAccountLogoBinding.inflate(
                            layoutInflater,
                            viewBindingHeader.vgBankAccountsLogos,
                            true
                        )
                    viewBindingBankAccountLogo.ivBankLogo.loadBankLogo(
                        chronosBankAccount.bank?.logoUrl,
                        logoSize = 20.px,
                        radiusSize = 4.px
                    )
                    // Same index rule as the single-account logo: computed against the full list
                    // and shown only when above zero.
                    val accountIndex = chronosBankAccount.getIndex(bankAccounts)
                    viewBindingBankAccountLogo.tvBankAccountIndex.isVisible = accountIndex > 0
                    viewBindingBankAccountLogo.tvBankAccountIndex.text = accountIndex.toString()
                }
            }
        }

        // Ellipsize
        viewBindingHeader.tvBankAccountsLogosEllipsize.isVisible =
            searchRequest.bankAccounts?.size ?: 0 > 5

        // Balance & currency
        val balance =
            if (displaySingleWalletBankAccount && walletBankAccount?.authorizedBalance != null) walletBankAccount.authorizedBalance else bankAccountsBalance
        // Balance and currency are chosen as a pair. Wallet mode with a non-null authorizedBalance
        // uses the wallet's authorized balance and its own currency. Otherwise the aggregate
        // balance and bankAccountsCurrency are used, so one value is never shown with the other's
        // currency.
        val currency =
            if (displaySingleWalletBankAccount && walletBankAccount?.authorizedBalance != null)  walletBankAccount.currency else bankAccountsCurrency
        viewBindingHeader.tvBalance.text = amountFormatter.formatBalanceAndCurrency(
            balance,
            currency,
        )
    }

    /**
     * The company logo shows only in the accounts application while search is closed.
     * setLeftIconIsInvisible receives the same flag, so the search toolbar's left icon is hidden
     * exactly when the logo is shown.
     */
    private fun bindCompanyLogo(company: Company, companyLogoUrl: String?, searchRequest: TransactionSearchRequest) {
        val displayLogo = requireContext().isAccountsApplication() && !searchRequest.isSearchOpen
        viewBinding.clvLogo.isVisible = displayLogo
        viewBinding.clvLogo.loadLogo(companyLogoUrl, company.acronym, company.color)
        viewBinding.clvLogo.showOutline(true)
        viewBinding.toolbarSearchFilters.setLeftIconIsInvisible(displayLogo)
    }

    /**
     * Error state: plain toolbar and error text, with the list and its swipe container hidden.
     * Filters, bank accounts and transactions are not bound, so their views keep whatever an
     * earlier state left in them.
     */
    private fun bindErrorViewState(viewState: TransactionsViewState.Error) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = false
        viewBinding.rvTransactions.isVisible = false
        viewBinding.tvError.isVisible = true
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * Sets the toolbar's filter button and badge, then rebuilds the chip row.
     * accountantRequestsCount defaults to 0, and only the NoSearchResult and Transactions states
     * pass a count, so every other state resets the badge to 0.
     */
    private fun bindFilters(
        searchRequest: TransactionSearchRequest,
        featuresPermissions: FeaturesPermissions,
        featureFlagTags: Boolean,
        accountantRequestsCount: Int = 0,
    ) {
        viewBinding.toolbarSearchFilters.setFiltersIsSelected(searchRequest.hasFilter())
        // The listener captures this bind's request and flag, and each rebind replaces it, so the
        // modal always opens with the latest request.
        viewBinding.toolbarSearchFilters.setFiltersOnClickListener {
            openFiltersScreen(searchRequest, featureFlagTags)
        }
        viewBinding.toolbarSearchFilters.setFiltersBadgeCount(accountantRequestsCount)

        bindFiltersList(searchRequest, featuresPermissions)
    }

    /**
     * Rebuilds the chips for the active filters as pairs of label and remove action, in a fixed
     * order: request types, tag state, accounts, operation types, tags, third-party state, amount
     * type, match type, dates, amounts. Each remove action pushes a copy of the request captured
     * in this bind with only that filter cleared. Actions from an old bind could overwrite newer
     * edits, but each bind replaces them all.
     */
    private fun bindFiltersList(searchRequest: TransactionSearchRequest, featuresPermissions: FeaturesPermissions) {
        // RecyclerView
        viewBinding.rvTransactions.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Top margin only when there are neither filters nor the bank accounts card
            topMargin =
                if (!searchRequest.hasFilter() && !featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature()) {
                    // The 8px top margin is applied only when there are neither filters nor a
                    // bank-accounts card in the header.
                    8.px
                } else {
                    0
                }
        }

        // Separator
        viewBindingHeader.vSelectedFiltersSeparator.isVisible =
            searchRequest.hasFilter() && featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature()

        // Filters container
        viewBindingHeader.vSelectedFilters.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // With no filter the container is collapsed to a height of 1 pixel rather than hidden.
            height = if (searchRequest.hasFilter()) ViewGroup.LayoutParams.WRAP_CONTENT else 1
        }
        // Chips from the previous bind are removed before rebuilding, because this runs for each
        // view state.
        viewBindingHeader.vSelectedFilters.llFilters.removeAllViews()
        // Request-type chips are removed by comparing value, so every entry with the same value is
        // dropped together.
        val filters = searchRequest.requestsTypes.map { requestsType ->
            val wording = requestsType.getWording(requireContext())
            val onRemoveFilter = {
                viewModel.searchRequestSubject.onNext(searchRequest.copy(requestsTypes = searchRequest.requestsTypes.filter { it.value != requestsType.value }))
            }
            wording to onRemoveFilter
        }.plus(
            listOfNotNull(
                searchRequest.hasTag?.let {
                    // The tag-state chip exists only when hasTag is non-null: true shows the
                    // "with" label, false shows the "without" label. Removing it sets hasTag back
                    // to null.
                    getString(
                        if (searchRequest.hasTag == true) R.string.transactions_filters_tag_state_with else R.string.transactions_filters_tag_state_without
                    ) to {
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(hasTag = null))
                    }
                }
            )
        ).plus(
            searchRequest.bankAccounts?.map { bankAccount ->
                bankAccount.name.orEmpty() to {
                    // Accounts are removed by id. Example: [A, B] minus A leaves [B], and then
                    // removing B stores null rather than an empty list, because of ifEmpty.
                    viewModel.searchRequestSubject.onNext(searchRequest.copy(bankAccounts = searchRequest.bankAccounts!!.filter { it.id != bankAccount.id }
                        .ifEmpty { null }))
                }
            }.orEmpty()
        ).plus(
            searchRequest.operationTypes?.map { operationTypes ->
                operationTypes.value to {
                    // Operation types are matched on value. An emptied list is stored as null, the
                    // same as for accounts.
                    viewModel.searchRequestSubject.onNext(searchRequest.copy(operationTypes = searchRequest.operationTypes!!.filter { it.value != operationTypes.value }
                        .ifEmpty { null }))
                }
            }.orEmpty()
        ).plus(
            searchRequest.tags?.map { tag ->
                tag.name to {
                    // Tags are matched on id, and an emptied list becomes null.
                    viewModel.searchRequestSubject.onNext(searchRequest.copy(tags = searchRequest.tags!!.filter { it.id != tag.id }
                        .ifEmpty { null }))
                }
            }.orEmpty()
        ).plus(
            listOfNotNull(
                searchRequest.thirdPartyState.takeUnless { it == TransactionFilterThirdPartyState.ALL }?.let { thirdPartyState ->
                    thirdPartyState.getWording(requireContext()) to {
                        // Only a state other than ALL produces a chip, and removing the chip
                        // resets the state to ALL. The amount type and match type chips below
                        // follow the same rule.
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(thirdPartyState = TransactionFilterThirdPartyState.ALL))
                    }
                }
            )
        ).plus(
            listOfNotNull(
                searchRequest.amountType.takeUnless { it == TransactionFilterAmountType.ALL }?.let { amountType ->
                    amountType.getWording(requireContext()) to {
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(amountType = TransactionFilterAmountType.ALL))
                    }
                }
            )
        ).plus(
            listOfNotNull(
                searchRequest.matchType.takeUnless { it == TransactionFilterMatchType.ALL }?.let { matchType ->
                    matchType.getWording(requireContext()) to {
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(matchType = TransactionFilterMatchType.ALL))
                    }
                }
            )
        ).plus(
            listOfNotNull(
                searchRequest.dateMin?.let { dateMin ->
                    if (searchRequest.dateMax == null) {
                        // A lone dateMin gives a single-date label and removing it clears only
                        // dateMin. When dateMax is also set, the range label is used and removing
                        // it clears both bounds.
                        getString(
                            R.string.single_selector_date_single,
                            Formats.dateFormatWithSlashes.format(dateMin),
                        ) to {
                            viewModel.searchRequestSubject.onNext(searchRequest.copy(dateMin = null))
                        }
                    } else {
                        val dateMax = searchRequest.dateMax!!
                        getString(
                            R.string.single_selector_date_range,
                            Formats.dateFormatWithSlashes.format(dateMin),
                            Formats.dateFormatWithSlashes.format(dateMax),
                        ) to {
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(
                                    dateMin = null,
                                    dateMax = null,
                                )
                            )
                        }
                    }
                }
            )
        ).plus(
            listOfNotNull(
                searchRequest.amountMin?.let { amountMin ->
                    searchRequest.amountMax?.let { amountMax ->
                        getString(
                            R.string.transactions_filter_amount_range,
                            amountFormatter.formatBalanceAndCurrency(
                                amountMin,
                            ),
                            amountFormatter.formatBalanceAndCurrency(
                                amountMax,
                            )
                        ) to {
                            // Both bounds present: one range chip whose removal clears both
                            // amountMin and amountMax.
                            viewModel.searchRequestSubject.onNext(
                                searchRequest.copy(
                                    amountMin = null,
                                    amountMax = null,
                                )
                            )
                        }
                    } ?: amountFormatter.formatBalanceAndCurrency(
                        amountMin,
                    ) to {
                        // Reached when amountMax is null: the inner let yields null, so the Elvis
                        // falls through to a chip for amountMin alone. The infix to binds tighter
                        // than ?:, so the whole pair is the fallback.
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(amountMin = null))
                    }
                } ?: searchRequest.amountMax?.let { amountMax ->
                    amountFormatter.formatBalanceAndCurrency(
                        amountMax,
                    ) to {
                        // Reached only when amountMin is null, because the branch above always
                        // yields a pair whenever amountMin is set.
                        viewModel.searchRequestSubject.onNext(searchRequest.copy(amountMax = null))
                    }
                }
            )
        )

        // Each pair is inflated and attached to the chip row. Its remove button runs the action
        // captured for that filter.
        filters.forEach { (filterLabel, onRemoveFilter) ->
            val viewBindingFilter = ViewFilterBinding.inflate(
                layoutInflater,
                viewBindingHeader.vSelectedFilters.llFilters,
                true
            )
            viewBindingFilter.tvLabel.text = filterLabel
            viewBindingFilter.llRemoveFilter.setOnClickListener {
                onRemoveFilter()
            }

        }

        // Clearing all filters goes through the view model instead of pushing a request from here.
        viewBindingHeader.vSelectedFilters.ivClearFilters.setOnClickListener {
            viewModel.resetFilters()
        }
    }

    /**
     * Loading state: the search toolbar replaces the plain toolbar only while search is open. Bank
     * accounts and transactions are not bound, and the badge resets to 0.
     */
    private fun bindLoadingViewState(viewState: TransactionsViewState.Loading) {
        viewBinding.toolbar.isVisible = !viewState.searchRequest.isSearchOpen
        viewBinding.toolbarSearchFilters.isVisible = viewState.searchRequest.isSearchOpen
        viewBinding.vgLoading.isVisible = true
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = false
        viewBinding.rvTransactions.isVisible = false
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(
            searchRequest = viewState.searchRequest,
            featuresPermissions = viewState.featuresPermissions,
            featureFlagTags = viewState.featureFlagTags,
        )
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * No-account state: plain toolbar plus the add-bank-account empty view. Filters and the list
     * are not bound.
     */
    private fun bindNoAccountViewState(viewState: TransactionsViewState.NoAccount) {
        viewBinding.toolbar.isVisible = true
        viewBinding.toolbarSearchFilters.isVisible = false
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = true
        viewBinding.srTransactions.isVisible = false
        viewBinding.rvTransactions.isVisible = false
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * No-search-result state: the list stays visible so its header, with the filters and the
     * account card, can still be seen. Of the three empty views inside it, only the
     * no-search-result one is shown.
     */
    private fun bindNoSearchResultViewState(viewState: TransactionsViewState.NoSearchResult) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = true
        viewBinding.rvTransactions.isVisible = true
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = true
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(
            searchRequest = viewState.searchRequest,
            featuresPermissions = viewState.featuresPermissions,
            featureFlagTags = viewState.featureFlagTags,
            accountantRequestsCount = viewState.accountantRequestsCount,
        )
        bindBankAccounts(
            bankAccounts = viewState.bankAccounts,
            bankAccountsBalance = viewState.bankAccountsBalance,
            bankAccountsCurrency = viewState.bankAccountsCurrency,
            featuresPermissions = viewState.featuresPermissions,
            searchRequest = viewState.searchRequest,
            featureFlagTags = viewState.featureFlagTags,
        )
        // featureFlagTags is not passed here, so the adapter receives null. Only the Transactions
        // state forwards the flag to the adapter.
        bindTransactions(
            transactions = viewState.transactions,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featuresPermissions = viewState.featuresPermissions,
            isRefreshing = viewState.isRefreshing,
        )
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * Same layout as the no-search-result state but with the no-transaction empty view shown. The
     * badge resets to 0 because no count is passed.
     */
    private fun bindNoTransactionViewState(viewState: TransactionsViewState.NoTransaction) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = true
        viewBinding.rvTransactions.isVisible = true
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = true
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(
            searchRequest = viewState.searchRequest,
            featuresPermissions = viewState.featuresPermissions
            , featureFlagTags = viewState.featureFlagTags,
        )
        bindBankAccounts(
            bankAccounts = viewState.bankAccounts,
            bankAccountsBalance = viewState.bankAccountsBalance,
            bankAccountsCurrency = viewState.bankAccountsCurrency,
            featuresPermissions = viewState.featuresPermissions,
            searchRequest = viewState.searchRequest,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindTransactions(
            transactions = viewState.transactions,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featuresPermissions = viewState.featuresPermissions,
            isRefreshing = viewState.isRefreshing,
        )
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * Shows the retrieving-transactions empty view inside the list, and binds filters, accounts
     * and the current page of transactions.
     */
    private fun bindRetrievingTransactionsViewState(viewState: TransactionsViewState.RetrievingTransactions) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = true
        viewBinding.rvTransactions.isVisible = true
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = true
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(
            searchRequest = viewState.searchRequest,
            featuresPermissions = viewState.featuresPermissions,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindBankAccounts(
            bankAccounts = viewState.bankAccounts,
            bankAccountsBalance = viewState.bankAccountsBalance,
            bankAccountsCurrency = viewState.bankAccountsCurrency,
            featuresPermissions = viewState.featuresPermissions,
            searchRequest = viewState.searchRequest,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindTransactions(
            transactions = viewState.transactions,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featuresPermissions = viewState.featuresPermissions,
            isRefreshing = viewState.isRefreshing,
        )
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * Sets the swipe-refresh indicator from the state, then submits the paged list, which may be
     * null, with the extra flags the adapter uses to render its rows.
     */
    private fun bindTransactions(
        transactions: PagedList<TransactionItem>?,
        companyIsInitializationInProgress: Boolean,
        featuresPermissions: FeaturesPermissions,
        isRefreshing: Boolean,
        featureFlagTags: Boolean? = null,
    ) {
        viewBinding.srTransactions.isRefreshing = isRefreshing
        // Headlines take no top margin on this screen.
        transactionsAdapter.submitList(
            transactions,
            companyIsInitializationInProgress = companyIsInitializationInProgress,
            featuresPermissions = featuresPermissions,
            textHeadlineIncludeMarginTop = false,
            featureFlagTags = featureFlagTags,
        )
    }

    /**
     * Normal list state, with every empty view hidden. This is the only state that passes both the
     * accountant request count and the tags feature flag to every binder.
     */
    private fun bindTransactionsViewState(viewState: TransactionsViewState.Transactions) {
        viewBinding.toolbar.isVisible = false
        viewBinding.toolbarSearchFilters.isVisible = true
        viewBinding.vgLoading.isVisible = false
        viewBinding.vEmptyStateNoAccount.root.isVisible = false
        viewBinding.srTransactions.isVisible = true
        viewBinding.rvTransactions.isVisible = true
        viewBinding.vEmptyStateRetrievingTransactions.root.isVisible = false
        viewBinding.vEmptyStateNoSearchResult.root.isVisible = false
        viewBinding.vEmptyStateNoTransaction.root.isVisible = false
        viewBinding.tvError.isVisible = false
        bindCompanyLogo(viewState.company, viewState.companyLogoUrl, viewState.searchRequest)
        bindFilters(
            searchRequest = viewState.searchRequest,
            featuresPermissions = viewState.featuresPermissions,
            featureFlagTags = viewState.featureFlagTags,
            accountantRequestsCount = viewState.accountantRequestsCount,
        )
        bindBankAccounts(
            bankAccounts = viewState.bankAccounts,
            bankAccountsBalance = viewState.bankAccountsBalance,
            bankAccountsCurrency = viewState.bankAccountsCurrency,
            featuresPermissions = viewState.featuresPermissions,
            searchRequest = viewState.searchRequest,
            featureFlagTags = viewState.featureFlagTags,
        )
        bindTransactions(
            transactions = viewState.transactions,
            companyIsInitializationInProgress = viewState.companyIsInitializationInProgress,
            featuresPermissions = viewState.featuresPermissions,
            isRefreshing = viewState.isRefreshing,
            featureFlagTags = viewState.featureFlagTags,
        )
        getTransactionsRouter().bindQuickActions(
            fragment = this,
            company = viewState.company,
            featuresPermissions = viewState.featuresPermissions,
            vgQuickActions = viewBinding.vgQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )
    }

    /**
     * The when is used as an expression because exhaustive reads its value, so the compiler
     * requires every kind of TransactionsViewState to be covered.
     */
    private fun bindViewState(viewState: TransactionsViewState) {
        when (viewState) {
            is TransactionsViewState.Loading -> bindLoadingViewState(viewState)
            is TransactionsViewState.NoAccount -> bindNoAccountViewState(viewState)
            is TransactionsViewState.RetrievingTransactions -> bindRetrievingTransactionsViewState(viewState)
            is TransactionsViewState.NoSearchResult -> bindNoSearchResultViewState(viewState)
            is TransactionsViewState.NoTransaction -> bindNoTransactionViewState(viewState)
            is TransactionsViewState.Transactions -> bindTransactionsViewState(viewState)
            is TransactionsViewState.Error -> bindErrorViewState(viewState)
        }.exhaustive
    }

    /**
     * Errors sent as one-off action events are shown as a snackbar.
     */
    private fun handleActionEvent(actionEvent: TransactionsActionEvent) {
        when (actionEvent) {
            is TransactionsActionEvent.Error -> this.showErrorSnackbar(actionEvent.throwable)
        }.exhaustive
    }

    /**
     * Used as a plain statement, so this when has no exhaustiveness check, unlike the two above.
     */
    private fun handleNavigationEvent(navigationEvent: TransactionsNavigationEvent) {
        when (navigationEvent) {
            is TransactionsNavigationEvent.GoToNewBankConnectionScreen -> getTransactionsRouter().routeToBankPickerModal()
            is TransactionsNavigationEvent.GoToBankConnectionMaintenance -> getTransactionsRouter().routeToBankConnectionMaintenanceDialog(navigationEvent.workInCompany)
            is TransactionsNavigationEvent.GoBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Opens the filters modal and registers the listener that receives its result.
     * Fragment.setFragmentResultListener registers on parentFragmentManager, the same manager the
     * modal is shown in, and a new registration for the same key replaces the previous one. The
     * listener is registered before the modal is shown.
     */
    private fun openFiltersScreen(searchRequest: TransactionSearchRequest, featureFlagTags: Boolean) {
        hideKeyboard()
        val transactionFiltersFragment = TransactionFiltersFragment.newInstance(
            revealAnimationSetting = getRevealAnimationSettingForView(viewBinding.toolbarSearchFilters.getFiltersView()),
            searchRequest = searchRequest,
        )
        setFragmentResultListener("request_key_transaction_filters") { _, bundle ->
            val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("arg_search_request", TransactionSearchRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_search_request") as? TransactionSearchRequest
            }
            // The result must hold a TransactionSearchRequest under this key. If it does not, the
            // non-null assertion throws.
            val result = parcelable!!
            // With the tags flag on and a tag state chosen, the third-party state is reset to ALL.
            // In every other case hasTag is dropped. Example: flag off and hasTag = true gives a
            // request with hasTag = null.
            val newSearchRequest = if (featureFlagTags && result.hasTag != null) {
                result.copy(thirdPartyState = TransactionFilterThirdPartyState.ALL)
            } else {
                result.copy(hasTag = null)
            }
            hideKeyboard()
            // The list scrolls back to the top only when the request actually changed, so
            // reapplying the same filters keeps the scroll position.
            if (newSearchRequest != searchRequest) {
                viewBinding.rvTransactions.scrollToPosition(0)
            }
            viewModel.searchRequestSubject.onNext(newSearchRequest)
        }
        transactionFiltersFragment.showModal(parentFragmentManager, 0, 0, 0, 0)
    }

    /**
     * Uses a white navigation bar with the transactions title. In the invoice application a back
     * icon is added that sends the back press to the activity dispatcher.
     */
    override fun buildNavigation(): NavigationBuilder {
        return WhiteNavigationBuilder()
            .toolbarId(R.id.toolbar)
            .toolbarTitleRes(R.string.transactions_title)
            .apply {
                if (requireContext().isInvoiceApplication()) {
                    // Display the back navigation icon for the Invoice application
                    withBackNavigationIcon()

                    toolbarNavigationIconListener {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
    }

    /**
     * Back is handled in order: an open quick-actions panel is closed first, then an open search
     * is cleared and left. Returning true consumes the press. Otherwise the base fragment decides.
     */
    override fun onBackPressed(): Boolean {
        return when {
            viewBinding.fcvQuickActions.isVisible -> {
                getTransactionsRouter().showQuickActions(
                    fragment = this,
                    fcvQuickActions = viewBinding.fcvQuickActions,
                    ivQuickActions = viewBinding.ivQuickActions,
                    lavQuickActions = viewBinding.lavQuickActions,
                    isShown = false,
                )
                true
            }
            viewModel.searchRequest.isSearchOpen -> {
                hideKeyboard()
                // The visible search text is cleared before search mode is left in the view model.
                viewBinding.toolbarSearchFilters.setSearchText("")
                viewModel.quitSearchMode()
                true
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Transactions are refreshed on start only when isRefreshable is set and only in the accounts
     * application. isStarted is set after that check.
     */
    override fun onStart() {
        super.onStart()
        if (isRefreshable) {
            if (requireContext().isAccountsApplication()) {
                viewModel.refreshTransactions()
            }
        }
        isStarted = true
    }

    /**
     * Opens the transaction detail modal focused on the chosen imputation. A plain transaction tap
     * below passes only the transaction id.
     */
    override fun onTransactionImputationSelected(
        transaction: BankTransactionList,
        transactionImputation: BankTransactionImputation,
    ) {
        TransactionFragment.newInstance(
            transactionId = transaction.id,
            transactionImputationId = transactionImputation.id,
        ).showModal(parentFragmentManager)
    }

    override fun onTransactionSelected(transaction: BankTransactionList) {
        TransactionFragment.newInstance(transactionId = transaction.id).showModal(parentFragmentManager)
    }

    /**
     * Registers the view-state, navigation and action observers against viewLifecycleOwner, then
     * wires toolbar, empty-state, swipe and list listeners. Navigation and action events are
     * handled only when contentIfNotHandled returns a value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewStates().observe(viewLifecycleOwner) {
            bindViewState(it)
        }
        viewModel.navigationEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                handleNavigationEvent(it)
            }
        }
        viewModel.actionEvents().observe(viewLifecycleOwner) { event ->
            event?.contentIfNotHandled?.let {
                handleActionEvent(it)
            }
        }

        viewBinding.clvLogo.applyMarginEdgeToEdge(true, false)
        // Tapping the company logo routes to the settings screen.
        viewBinding.clvLogo.setOnClickListener {
            getTransactionsRouter().routeToSettingsScreen()
        }


        viewBinding.toolbarSearchFilters.setLeftIconOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Touching the search field switches the view model into search mode.
        viewBinding.toolbarSearchFilters.setSearchOnTouchListener {
            viewModel.openSearchMode()
        }
        // Each text change scrolls to the top and pushes a copy of the view model's current
        // request with the new query. Unlike the chips, it does not reuse a request captured from
        // an earlier bind.
        viewBinding.toolbarSearchFilters.setSearchOnTextChanged {
            viewBinding.rvTransactions.scrollToPosition(0)
            viewModel.searchRequestSubject.onNext(viewModel.searchRequest.copy(query = it))
        }
        // Clearing the search hides the keyboard and leaves search mode in the view model.
        viewBinding.toolbarSearchFilters.setClearOnClickListener {
            hideKeyboard()
            viewModel.quitSearchMode()
        }


        // The empty state's add button asks the view model to open the new bank connection screen.
        viewBinding.vEmptyStateNoAccount.btnAddBankAccount.setOnClickListener {
            viewModel.openNewBankConnectionScreen()
        }

        // A swipe asks the view model to refresh. The indicator itself is driven by isRefreshing
        // in the next bound state.
        viewBinding.srTransactions.setOnRefreshListener {
            viewModel.onRefreshTransactions()
        }

        // The first read of viewBindingHeader.root happens here at the latest, inflating the
        // header against rvTransactions. The header is then placed above the adapter's rows.
        viewBinding.rvTransactions.adapter = SectionedAdapter.wrap(transactionsAdapter).withHeader(viewBindingHeader.root)
        // The sticky-headers layout manager works with the sectioned adapter wrapper set on the
        // line above.
        viewBinding.rvTransactions.layoutManager = StickyHeadersLinearLayoutManager(requireContext())
        viewBinding.rvTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag on the list hides the keyboard, so the results can be scrolled
                // freely during search.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })
        // The transfer FAB listens to list scrolling.
        viewBinding.rvTransactions.addOnScrollListener(ExtendedFloatingActionButtonScrollListener(viewBinding.efabTransfer))

        // Quick actions are wired once per view here, and each bind method later refreshes them
        // through bindQuickActions.
        getTransactionsRouter().initQuickActions(
            fragment = this,
            efabTransfer = viewBinding.efabTransfer,
            fcvQuickActions = viewBinding.fcvQuickActions,
            ivQuickActions = viewBinding.ivQuickActions,
            lavQuickActions = viewBinding.lavQuickActions,
        )

        // The bottom navigation is hidden in the invoice application and shown in every other
        // application.
        if (requireContext().isInvoiceApplication()) {
            requireNavigationInterface().hideBottomNavigationView()
        } else {
            requireNavigationInterface().showBottomNavigationView()
        }
    }
}
