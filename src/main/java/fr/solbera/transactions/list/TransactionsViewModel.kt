/*
 * Drives the transactions list screen by merging a paged list of all transactions, an optional
 * paged search list, the bank accounts and the accountant request count into a single view state.
 * Results from each source land in shared fields (transactions, searchTransactions, bankAccounts,
 * accountantRequestsCount, searchRequest, isRefreshing), and createAndPushViewState turns their
 * current values into one state. Search requests pass through searchRequestSubject, which
 * debounces them for 500 ms, and each one either falls back to the full list or rebuilds the
 * search paging source. LiveData observers are attached with observeForever in init and
 * searchTransactions, and onCleared detaches them.
 */
package fr.solbera.transactions.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.BankTransactionOperationType
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.Lre
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.analytics.ampliaccounts.FiltreTransactionsApplique
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.ChronosBankAccount
import fr.solbera.data.banks.models.TransactionFilterAmountType
import fr.solbera.data.banks.models.TransactionFilterMatchType
import fr.solbera.data.banks.models.TransactionFilterThirdPartyState
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.wallet.WalletSharedPreferences
import fr.solbera.transactions.getBankAccountsBalanceAndCurrency
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The last two constructor arguments set the initial filters: the account id is held until
 * accounts load, and the operation types go into the first searchRequest.
 */
internal class TransactionsViewModel(
    private val bankStore: BankStore,
    private val userStore: UserStore,
    private val documentsStore: DocumentsStore,
    private val accountantRequestsStore: AccountantRequestsStore,
    private val firebaseStore: FirebaseStore,
    analyticsManager: AnalyticsManager,
    private val walletSharedPreferences: WalletSharedPreferences,
    transactionFilterAccountId: Long?,
    transactionFilterOperationTypes: List<BankTransactionOperationType>?,
) : BaseViewModel<TransactionsViewState, TransactionsNavigationEvent, TransactionsActionEvent>() {

    /**
     * Read once at construction, and the !! throws if there is no user or no active company; it is
     * used later to choose the bank connection destination.
     */
    private val workInCompany: Boolean = userStore.user!!.activeCompany!!.workInCompany

    /**
     * Unlike workInCompany and companyIsInitializationInProgress, this getter reads the active
     * company again on every access, so each pushed state uses the current company.
     */
    private val company: Company
        get() = userStore.user!!.activeCompany!!
    private val companyIsInitializationInProgress: Boolean = userStore.user!!.activeCompany!!.isInitializationInProgress
    /**
     * Gives null when the company has no logo; otherwise the URL is built again on each access.
     */
    private val companyLogoUrl: String?
        get() = if (userStore.user!!.activeCompany!!.logo != null) {
            userStore.getLogoUrlForCompany(userStore.user!!.activeCompany!!)
        } else {
            null
        }

    /**
     * Read again on each access, so each permission check uses the store's current value.
     */
    private val featuresPermissions: FeaturesPermissions get() = userStore.featuresPermissions

    /**
     * Read once, then passed unchanged to every data source factory and view state.
     */
    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    /**
     * Built once, so the hideRefusedTransactions value at construction holds for the main list for
     * the life of the view model; search factories read the preference again each time one is
     * built.
     */
    private val transactionsDataSourceFactory =
        bankStore.createTransactionsDataSourceFactory(
            hasAccessToAllTransactions = featuresPermissions.hasAccessToAllTransactions(),
            hideRefusedTransactions = walletSharedPreferences.hideRefusedTransactions,
            tagsEnabled = featureFlagTags,
        )

    /**
     * Stays null until the first filtered search; searchTransactions replaces it on every new
     * search request.
     */
    private var transactionsSearchDataSourceFactory:
        StatefulDataSourceFactory<Int, TransactionItem, BankStore.TransactionsSearchSource>? = null

    /**
     * Assigned in init; onCleared removes it, so init must finish before clearing.
     */
    private lateinit var transactionsDataSourceFactoryStateObserver: Observer<State>
    /**
     * Assigned right after the search factory, so the !! in the removal calls holds whenever the
     * factory is non-null (a null ?. receiver skips evaluating the argument).
     */
    private var transactionsSearchDataSourceFactoryStateObserver: Observer<State>? = null

    /**
     * Latest page list of all transactions, kept up to date during a search so that leaving search
     * can show it at once.
     */
    private var transactions: PagedList<TransactionItem>? = null
    /**
     * Latest page list of the current search; reset to null whenever a new search is built.
     */
    private var searchTransactions: PagedList<TransactionItem>? = null

    private lateinit var transactionsLiveData: LiveData<PagedList<TransactionItem>>
    private var transactionsSearchLiveData: LiveData<PagedList<TransactionItem>>? = null

    private lateinit var transactionsObserver: Observer<PagedList<TransactionItem>>
    private var transactionsSearchObserver: Observer<PagedList<TransactionItem>>? = null

    /**
     * Null until the first successful accounts result; createAndPushViewState does nothing while
     * this or accountantRequestsCount is null.
     */
    private var bankAccounts: List<ChronosBankAccount>? = null

    private var accountantRequestsCount: Int? = null

    /**
     * Pending account filter from the constructor; while non-null, the main list observer does not
     * push, and it is cleared by the first request the search subscriber handles.
     */
    private var transactionFilterAccountId: Long? = transactionFilterAccountId

    /**
     * Guards onRefreshTransactions against starting a second refresh; it is cleared only by a
     * Success or Failure state in createAndPushViewState.
     */
    private var isRefreshing = false

    /**
     * True only during the push made at the start of a refresh, so the Success branch does not
     * clear isRefreshing straight away.
     */
    private var isPushingRefreshStart = false

    /**
     * Readable from outside, but only this class replaces it: the open, quit and reset actions
     * write it directly, and the debounced subscriber writes it for requests pushed into
     * searchRequestSubject.
     */
    var searchRequest = TransactionSearchRequest(
        operationTypes = transactionFilterOperationTypes,
    )
        private set

    /**
     * Public input for search requests; values are debounced and de-duplicated before they change
     * the screen.
     */
    val searchRequestSubject = PublishSubject.create<TransactionSearchRequest>()

    /**
     * Init.
     */

    init {
        // Logs the screen opening once per view model.
        analyticsManager.openTransactions()

        // Shows a loading state at once, before any source has delivered data.
        pushViewState(
            TransactionsViewState.Loading(
                company,
                companyLogoUrl,
                featuresPermissions,
                searchRequest,
                featureFlagTags,
            ),
        )

        // Reacts only to failures; loading and success are shown when the list observer or the
        // accounts stream triggers a push.
        transactionsDataSourceFactoryStateObserver = Observer {
            if (it is State.Failure) {
                // Push an explicit error state when loading the transactions fails
                createAndPushViewState()
            }
        }
        // observeForever has no lifecycle owner, which is why onCleared must remove this observer.
        transactionsDataSourceFactory.state.observeForever(
            transactionsDataSourceFactoryStateObserver,
        )

        // Pages of 20 items with no placeholders, starting at key 0; the search list uses the same
        // configuration.
        transactionsLiveData = LivePagedListBuilder(
            transactionsDataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build(),
        ).setInitialLoadKey(0).build()

        // The list is stored in every case, but the push is skipped while an account filter is
        // pending or a search or filter is active, because the screen then shows
        // searchTransactions.
        transactionsObserver = Observer {
            transactions = it
            // Don't update when searching
            if (this.transactionFilterAccountId == null && !searchRequest.isInSearchModeOrHasFilters()) {
                createAndPushViewState()
            }
        }
        transactionsLiveData.observeForever(transactionsObserver)

        // Without the bank feature, a single empty-list result stands in for the stream so that
        // combineLatest, which needs one value from each source, can still emit.
        val fetchBankAccounts = if (featuresPermissions.hasAccessToBankConnectionsAndAccountsFeature()) {
            bankStore.bankAccountsStream()
        } else {
            Observable.just(Lre.Result(emptyList<ChronosBankAccount>()))
        }

        // Same approach: without the feature, a default count object lets the combined stream
        // emit.
        val fetchAccountantRequestsCount =
            if (featuresPermissions.hasAccessToAccountantRequestsFeature()) {
                accountantRequestsStore.accountantRequestsCountStream()
            } else {
                Observable.just(Lre.Result(AccountantRequestsCount()))
            }

        // After both sources have emitted once, the lambda runs on each new value from either one;
        // it works through side effects and returns Unit. The branches are checked in order: any
        // Loading, then two Results, then an accounts Error, then a count Error. For example,
        // accounts Error with count Loading shows Loading, and accounts Result with count Error
        // shows the count error.
        val actionResultObservable =
            Observables.combineLatest(
                fetchBankAccounts.observeOn(AndroidSchedulers.mainThread()),
                fetchAccountantRequestsCount.observeOn(AndroidSchedulers.mainThread()),
            ) { bankAccountsLoadResult, accountantRequestsCountLoadResult ->
                // Check if one of them is still loading
                if (bankAccountsLoadResult is Lre.Loading || accountantRequestsCountLoadResult is Lre.Loading) {
                    pushViewState(
                        TransactionsViewState.Loading(
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                            featureFlagTags,
                        ),
                    )
                } else if (bankAccountsLoadResult is Lre.Result && accountantRequestsCountLoadResult is Lre.Result) {
                    // Storing both values is what allows createAndPushViewState to start producing
                    // states.
                    bankAccounts = bankAccountsLoadResult.result
                    accountantRequestsCount =
                        accountantRequestsCountLoadResult.result.totalRequestsCountByTransactionTarget
                    // If no loaded account has the requested id, listOfNotNull gives an empty list
                    // and ifEmpty turns it into null, so no account filter applies. The request
                    // still goes through the subject, so it takes effect after the 500 ms
                    // debounce.
                    if (this.transactionFilterAccountId != null) {
                        // Filter the transactions on the requested bank account
                        searchRequestSubject.onNext(
                            searchRequest.copy(
                                bankAccounts = listOfNotNull(
                                    bankAccounts?.firstOrNull { bankAccount -> bankAccount.id == this.transactionFilterAccountId },
                                ).ifEmpty { null },
                            ),
                        )
                    } else {
                        createAndPushViewState()
                    }
                } else if (bankAccountsLoadResult is Lre.Error) {
                    val throwable = bankAccountsLoadResult.throwable
                    pushViewState(
                        TransactionsViewState.Error(
                            throwable,
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                        ),
                    )
                } else if (accountantRequestsCountLoadResult is Lre.Error) {
                    val throwable = accountantRequestsCountLoadResult.throwable
                    pushViewState(
                        TransactionsViewState.Error(
                            throwable,
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                        ),
                    )
                }
            }
        // Only onError is handled because the combine lambda does all the work; under Rx rules an
        // error ends the combined stream, so later account or count updates stop after one is
        // shown.
        actionResultObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushViewState(
                        TransactionsViewState.Error(
                            it,
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                        ),
                    )
                },
            )
            .addTo(compositeDisposable)

        // Only the last request sent within a 500 ms quiet period gets through, and a request
        // equal to the one before it is dropped.
        searchRequestSubject
            .debounce(
                500,
                TimeUnit.MILLISECONDS,
            )
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Logs the search-bar filter once, when the query goes from empty to non-empty: ""
                // to "a" logs, but "a" to "ab" does not.
                if (searchRequest.query.isNullOrEmpty() && !it.query.isNullOrEmpty()) {
                    analyticsManager.applyTransactionsFilter(FiltreTransactionsApplique.CibleFiltre.INTITULE, FiltreTransactionsApplique.MethodeFiltre.SEARCH_BAR)
                }
                searchRequest = it

                // Any handled request ends the constructor's account filter, so the main list
                // observer can push states again.
                this.transactionFilterAccountId = null

                // Without search or filters the main list is shown again; otherwise the paged
                // search is rebuilt from the new request.
                if (!searchRequest.isInSearchModeOrHasFilters()) {
                    // First page
                    createAndPushViewState()
                } else {
                    searchTransactions()
                }
            }
            .addTo(compositeDisposable)

        // Each refresh signal invalidates the current main paging source, so the list reloads from
        // key 0, and also refreshes the request count. An error shows the error state.
        bankStore.refreshTransactionsStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushViewState(
                        TransactionsViewState.Error(
                            it,
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                        ),
                    )
                },
                onNext = {
                    transactionsDataSourceFactory.currentSource?.invalidate()

                    accountantRequestsStore.refreshAccountantRequestsCount()
                },
            )
            .addTo(compositeDisposable)

        // Starts the first load of every source once all observers and subscriptions are in place.
        refreshTransactions()
    }

    //region Push View State

    private fun createAndPushViewState() {
        // Builds the one view state that matches the current fields. Nothing is pushed until both
        // accounts and the count have loaded. In search or filter mode, the search list and its
        // factory's state are used, and a null state, such as before any search factory exists,
        // counts as Loading.
        if (bankAccounts != null && accountantRequestsCount != null) {
            val transactions =
                if (searchRequest.isInSearchModeOrHasFilters()) searchTransactions else transactions
            val transactionsLoadState =
                if (searchRequest.isInSearchModeOrHasFilters()) transactionsSearchDataSourceFactory?.state?.value ?: State.Loading else transactionsDataSourceFactory.state.value ?: State.Loading
            // The first value of each pair is used as the balance and the second as the currency
            // text. When the request filters on accounts, both come from the filtered accounts;
            // otherwise they come from all accounts.
            val bankAccountsBalance = bankAccounts.getBankAccountsBalanceAndCurrency()
            val accountCurrency = bankAccountsBalance.second
            val searchRequestBankAccountsBalance =
                searchRequest.bankAccounts.getBankAccountsBalanceAndCurrency()
            var accountsBalance = bankAccountsBalance.first
            var accountsFilterText = searchRequestBankAccountsBalance.second
            if (searchRequest.bankAccounts?.isNotEmpty() == true) {
                accountsBalance = searchRequestBankAccountsBalance.first
            }
            if (searchRequest.bankAccounts?.isNotEmpty() != true) {
                accountsFilterText = accountCurrency
            }

            // While loading, a non-empty list stays on screen so the view does not fall back to a
            // blank loading state on every page or refresh.
            when (transactionsLoadState) {
                is State.Loading -> {
                    pushViewState(
                        // Keep showing the current transactions while loading
                        if (transactions?.isNotEmpty() == true) {
                            TransactionsViewState.Transactions(
                                bankAccounts = bankAccounts,
                                bankAccountsBalance = accountsBalance,
                                bankAccountsCurrency = accountsFilterText,
                                accountantRequestsCount = accountantRequestsCount!!,
                                transactions = transactions!!,
                                companyIsInitializationInProgress = companyIsInitializationInProgress,
                                isRefreshing = isRefreshing,
                                company = company,
                                companyLogoUrl = companyLogoUrl,
                                featuresPermissions = featuresPermissions,
                                searchRequest = searchRequest,
                                featureFlagTags = featureFlagTags,
                            )
                        } else {
                            TransactionsViewState.Loading(
                                company,
                                companyLogoUrl,
                                featuresPermissions,
                                searchRequest,
                                featureFlagTags,
                            )
                        },
                    )
                }
                is State.Success -> {
                    // isRefreshing is reset only when a Success or Failure state is handled, except
                    // for the push made as a refresh starts. This is what lets onRefreshTransactions
                    // run again.
                    if (!isPushingRefreshStart) isRefreshing = false

                    // Uses the filtered accounts when the filter list is non-empty, otherwise all
                    // accounts. The result is true when every one has no synchronization date and
                    // is not marked as a wallet; an empty list gives true through all(), and a
                    // null list gives false.
                    val isAllBankAccountsUnsynced = (searchRequest.bankAccounts?.ifEmpty { bankAccounts } ?: bankAccounts)?.all {
                        it.synchronizationDate == null && it.isWallet != true
                    } ?: false

                    // The checks run in order. With full access and no accounts, the result is
                    // NoAccount. With full access, no transactions and only unsynced accounts, it
                    // is RetrievingTransactions. With no transactions during a search or filter,
                    // it is NoSearchResult. Otherwise it is Transactions if the list is non-empty,
                    // or NoTransaction if not. For example, full access, two synced accounts and a
                    // query with zero results gives NoSearchResult.
                    pushViewState(
                        if (bankAccounts?.isNotEmpty() == true || !featuresPermissions.hasAccessToAllTransactions()) {
                            if (transactions?.isNotEmpty() == true || !isAllBankAccountsUnsynced || !featuresPermissions.hasAccessToAllTransactions()) {
                                if (transactions?.isNotEmpty() == true || !searchRequest.isInSearchModeOrHasFilters()) {
                                    if (transactions?.isNotEmpty() == true) {
                                        TransactionsViewState.Transactions(
                                            bankAccounts = bankAccounts,
                                            bankAccountsBalance = accountsBalance,
                                            bankAccountsCurrency = accountsFilterText,
                                            accountantRequestsCount = accountantRequestsCount!!,
                                            transactions = transactions!!,
                                            companyIsInitializationInProgress = companyIsInitializationInProgress,
                                            isRefreshing = isRefreshing,
                                            company = company,
                                            companyLogoUrl = companyLogoUrl,
                                            featuresPermissions = featuresPermissions,
                                            searchRequest = searchRequest,
                                            featureFlagTags = featureFlagTags,
                                        )
                                    } else {
                                        TransactionsViewState.NoTransaction(
                                            bankAccounts = bankAccounts,
                                            bankAccountsBalance = accountsBalance,
                                            bankAccountsCurrency = accountsFilterText,
                                            transactions = transactions,
                                            companyIsInitializationInProgress = companyIsInitializationInProgress,
                                            isRefreshing = isRefreshing,
                                            company = company,
                                            companyLogoUrl = companyLogoUrl,
                                            featuresPermissions = featuresPermissions,
                                            searchRequest = searchRequest,
                                            featureFlagTags = featureFlagTags,
                                        )
                                    }
                                } else {
                                    TransactionsViewState.NoSearchResult(
                                        bankAccounts = bankAccounts,
                                        bankAccountsBalance = accountsBalance,
                                        bankAccountsCurrency = accountsFilterText,
                                        accountantRequestsCount = accountantRequestsCount!!,
                                        transactions = transactions,
                                        companyIsInitializationInProgress = companyIsInitializationInProgress,
                                        isRefreshing = isRefreshing,
                                        company = company,
                                        companyLogoUrl = companyLogoUrl,
                                        featuresPermissions = featuresPermissions,
                                        searchRequest = searchRequest,
                                        featureFlagTags = featureFlagTags,
                                    )
                                }
                            } else {
                                TransactionsViewState.RetrievingTransactions(
                                    bankAccounts = bankAccounts,
                                    bankAccountsBalance = accountsBalance,
                                    bankAccountsCurrency = accountsFilterText,
                                    transactions = transactions,
                                    companyIsInitializationInProgress = companyIsInitializationInProgress,
                                    isRefreshing = isRefreshing,
                                    company = company,
                                    companyLogoUrl = companyLogoUrl,
                                    featuresPermissions = featuresPermissions,
                                    searchRequest = searchRequest,
                                    featureFlagTags = featureFlagTags,
                                )
                            }
                        } else {
                            TransactionsViewState.NoAccount(
                                company,
                                companyLogoUrl,
                                featuresPermissions,
                                searchRequest,
                                featureFlagTags,
                            )
                        },
                    )
                }
                is State.Failure -> {
                    // Cleared unconditionally, so a failed refresh never blocks the next one.
                    isRefreshing = false

                    pushViewState(
                        TransactionsViewState.Error(
                            transactionsLoadState.exception ?: Exception(),
                            company,
                            companyLogoUrl,
                            featuresPermissions,
                            searchRequest,
                        ),
                    )
                }
            }
        }
    }

    //endregion

    //region Search

    /**
     * Search.
     */

    private fun searchTransactions() {
        // region Clear search observers
        transactionsSearchDataSourceFactory?.state?.removeObserver(transactionsSearchDataSourceFactoryStateObserver!!)
        // Detaches the previous search's observers first, so an old search cannot push results
        // over the new one; clearing the list makes pushes before the first new page show Loading.
        transactionsSearchLiveData?.removeObserver(transactionsSearchObserver!!)
        searchTransactions = null
        // endregion

        // region Build new search
        transactionsSearchDataSourceFactory = bankStore.createTransactionsSearchDataSourceFactory(
            transactionSearchRequest = searchRequest,
            hasAccessToAllTransactions = featuresPermissions.hasAccessToAllTransactions(),
            hideRefusedTransactions = walletSharedPreferences.hideRefusedTransactions,
            tagsEnabled = featureFlagTags,
        )

        // Unlike the main state observer, this one pushes on every state, so search loading,
        // success and failure all update the screen.
        transactionsSearchDataSourceFactoryStateObserver = Observer {
            createAndPushViewState()
        }

        // Same paging configuration as the main list.
        transactionsSearchLiveData = LivePagedListBuilder(
            transactionsSearchDataSourceFactory!!,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build(),
        ).setInitialLoadKey(0).build()

        // Stores each new search page list and pushes it right away.
        transactionsSearchObserver = Observer {
            searchTransactions = it
            createAndPushViewState()
        }

        // Attaching these observers starts the search; until then, the new factory and LiveData
        // produce nothing visible.
        transactionsSearchDataSourceFactory?.state?.observeForever(
            transactionsSearchDataSourceFactoryStateObserver!!,
        )
        transactionsSearchLiveData?.observeForever(transactionsSearchObserver!!)
        // endregion
    }

    //endregion

    override fun onCleared() {
        // Detaches every observeForever observer, since the ViewModel lifecycle does not remove
        // them.
        super.onCleared()

        transactionsDataSourceFactory.state.removeObserver(transactionsDataSourceFactoryStateObserver)
        transactionsLiveData.removeObserver(transactionsObserver)
        // The ?. calls skip this when no search was ever built, so the !! on the observer is never
        // reached in that case.
        transactionsSearchDataSourceFactory?.state?.removeObserver(transactionsSearchDataSourceFactoryStateObserver!!)
        transactionsSearchLiveData?.removeObserver(transactionsSearchObserver!!)
    }

    /**
     * Actions.
     */

    fun onRefreshTransactions() {
        // Ignored while a refresh is running. If the current state is Success, the guarded push
        // shows the list with isRefreshing still true, and a later Success or Failure clears it.
        if (!isRefreshing) {
            Timber.d("Refresh transactions")
            isRefreshing = true

            // Setting the flag only around this push keeps isRefreshing true through it, which
            // stops a second call from starting another refresh.
            isPushingRefreshStart = true
            createAndPushViewState()
            isPushingRefreshStart = false

            // The main list refreshes through the bank store, while a search or filter only
            // invalidates the current search source so that it reloads.
            if (!searchRequest.isInSearchModeOrHasFilters()) {
                bankStore.refreshTransactions()
            } else {
                transactionsSearchDataSourceFactory?.currentSource?.invalidate()
            }
        }
    }

    fun openNewBankConnectionScreen() {
        pushNavigationEvent(
            // New bank connection screen only if FF AggregationAdd is activated AND working in company
            if (!firebaseStore.featureAggregationAdd || !workInCompany) {
                TransactionsNavigationEvent.GoToBankConnectionMaintenance(workInCompany = workInCompany)
            } else {
                TransactionsNavigationEvent.GoToNewBankConnectionScreen
            },
        )
    }

    fun openSearchMode() {
        // Does nothing when search is already open, so repeated calls send no duplicate requests.
        if (searchRequest.isSearchOpen) {
            return
        }

        // The field is updated before the emission, so the debounced subscriber compares the new
        // request with an already updated field.
        searchRequest = searchRequest.copy(isSearchOpen = true)
        searchRequestSubject.onNext(searchRequest)
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")

        // Only the query and the open state are reset; any remaining filters keep the subscriber
        // on the search path.
        searchRequest = searchRequest.copy(query = null, isSearchOpen = false)
        searchRequestSubject.onNext(searchRequest)
    }

    /**
     * Public and also called from init; it asks the stores to reload accounts, request counts,
     * transactions and document tag filters.
     */
    fun refreshTransactions() {
        bankStore.refreshBankAccounts()
        accountantRequestsStore.refreshAccountantRequestsCount()
        bankStore.refreshTransactions()
        documentsStore.refreshDocumentsTagsFilters()
    }

    /**
     * Keeps the query and the open state. Request types are reset to an empty list, while the
     * other filters are reset to null or ALL.
     */
    fun resetFilters() {
        // The reset request is applied through the same debounced path as any other, so the main
        // list or the search is chosen afterwards by isInSearchModeOrHasFilters.
        searchRequest = searchRequest.copy(
            requestsTypes = emptyList(),
            bankAccounts = null,
            operationTypes = null,
            hasTag = null,
            thirdPartyState = TransactionFilterThirdPartyState.ALL,
            amountType = TransactionFilterAmountType.ALL,
            matchType = TransactionFilterMatchType.ALL,
            tags = null,
            dateMin = null,
            dateMax = null,
            amountMin = null,
            amountMax = null,
        )
        searchRequestSubject.onNext(searchRequest)
    }
}
