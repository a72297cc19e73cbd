/*
 * A view model for picking bank transactions to match against an optional amount and an optional
 * document. It watches one paged list of transactions, built with withOnlyDebitLine set. Each
 * non-empty search query that comes through the debounced subject builds a second paged source of
 * its own. createAndPushViewState combines the current mode's list and load state with the
 * selection into one view state. Validation either closes with the selection or first asks the
 * bank store for a third-party override status. All LiveData observers are attached with
 * observeForever and detached in onCleared.
 */
package fr.solbera.transactions.picktransaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.toLiveData
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.model.ThirdPartyOverrideStatus
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.data.banks.models.TransactionSearchRequest
import fr.solbera.data.documents.models.Document
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import timber.log.Timber

class PickTransactionViewModel(
    private val userStore: UserStore,
    private val bankStore: BankStore,
    private val amountToMatch: BigDecimal?,
    private var selectedTransactions: List<BankTransactionShort>,
    private val showInvoicePaidButton: Boolean,
    private val document: Document?
) : BaseViewModel<PickTransactionViewState, PickTransactionNavigationEvent, PickTransactionActionEvent>() {

    /**
     * Raw query text from the UI. The subscription in init debounces it and drops repeats before
     * it reaches searchQuery.
     */
    val searchQuerySubject = PublishSubject.create<String>()

    /**
     * Written only by the subscription in init and by quitSearchMode. Any non-empty value means
     * search mode.
     */
    var searchQuery: String = ""
        private set

    /**
     * Shared by the main and search LiveData: pages of 20 items, with no placeholders.
     */
    private val defaultPagedListConfig =
        PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()

    private val featureFlagTags = userStore.companyAppConfig.featureFlagTags

    /**
     * The main source is built once from a default request, so it lists transactions without a
     * query.
     */
    private val transactionsDataSourceFactory =
        bankStore.createTransactionsSearchDataSourceFactory(
            TransactionSearchRequest(),
            userStore.featuresPermissions.hasAccessToAllTransactions(),
            withOnlyDebitLine = true,
            hasFlagTagsAppConf = featureFlagTags
        )
    /**
     * Only Failure is pushed from here. Success and Loading show up when the list observer
     * delivers a page list.
     */
    private val transactionsDataSourceFactoryStateObserver: Observer<State> =
        Observer { state ->
            when (state) {
                is State.Failure -> createAndPushViewState()
                else -> Unit
            }
        }
    /**
     * The initial load key is 0, for both this list and each search list.
     */
    private val transactionsLiveData =
        transactionsDataSourceFactory.toLiveData(defaultPagedListConfig, 0)
    private val transactionsObserver =
        Observer<PagedList<TransactionItem>> { transactions ->
            this.transactions = transactions
            // A new page list means any pending refresh is over, so the flag is cleared before the
            // state is rebuilt.
            isRefreshing = false
            createAndPushViewState()
        }
    private var transactions: PagedList<TransactionItem>? = null

    /**
     * The search-mode counterparts stay null until the first non-empty query. Each later query
     * replaces all five together in searchTransactions.
     */
    private var searchTransactions: PagedList<TransactionItem>? = null
    private var transactionsSearchDataSourceFactory: StatefulDataSourceFactory<Int, TransactionItem, BankStore.TransactionsSearchSource>? =
        null
    private var transactionsSearchDataSourceFactoryStateObserver: Observer<State>? = null
    private var transactionsSearchLiveData: LiveData<PagedList<TransactionItem>>? = null
    private var transactionsSearchObserver: Observer<PagedList<TransactionItem>>? = null

    /**
     * Set by refreshTransactions. It is passed into Transactions states and cleared by a new list
     * or a Failure.
     */
    private var isRefreshing = false

    init {
        // observeForever hands over a value at once when the LiveData already holds one, so this
        // Loading state may be replaced right away.
        pushViewState(PickTransactionViewState.Loading)
        transactionsDataSourceFactory.state.observeForever(transactionsDataSourceFactoryStateObserver)
        transactionsLiveData.observeForever(transactionsObserver)
        // Typing "ab" and then "abc" within 500 ms emits only "abc". Sending the same query twice
        // in a row starts no second search.
        searchQuerySubject.debounce(500, TimeUnit.MILLISECONDS).distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                searchQuery = it
                // An empty query leaves the search sources in place. createAndPushViewState then
                // reads the main list instead.
                if (searchQuery.isEmpty()) {
                    createAndPushViewState()
                } else {
                    searchTransactions()
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Picks the list and the state for the current mode. A state with no value yet counts as
     * Loading, so the screen shows Loading instead of nothing.
     */
    private fun createAndPushViewState() {
        val transactions =
            if (isInSearchMode()) {
                searchTransactions
            } else {
                transactions
            }
        val state =
            if (isInSearchMode()) {
                transactionsSearchDataSourceFactory?.state?.value ?: State.Loading
            } else {
                transactionsDataSourceFactory.state.value ?: State.Loading
            }
        // The primary button is off only when the invoice-paid button was asked for and nothing is
        // selected.
        val showButton = !(showInvoicePaidButton && selectedTransactions.isEmpty())
        // Enabled only when the selected amounts do not sum to amountToMatch. For example, 4.50 +
        // 5.50 = 10.00 against 10.00 disables it. Amounts are compared by value regardless of
        // scale, so 10.0 and 10.00 match. A null amountToMatch enables any non-empty selection.
        val isBtnEnable =
            if (selectedTransactions.isNotEmpty()) selectedTransactions.map { it.amount }
                .fold(BigDecimal.ZERO) { acc, position -> acc.add(position) }
                .let { sum -> amountToMatch?.let { sum.compareTo(it) != 0 } ?: true }
            else false

        // A Failure in the current mode always ends in the Error state and stops the refresh
        // indicator.
        if (state is State.Failure) {
            Timber.e(state.exception)
            isRefreshing = false
            pushViewState(PickTransactionViewState.Error)
        }

        // On Success, an empty or missing list maps to NoSearchResult in search mode and to
        // NoBankAccount otherwise.
        if (state is State.Success) {
            if (isInSearchMode()) {
                if (transactions != null && !transactions.isEmpty()) {
                    pushViewState(
                        PickTransactionViewState.Transactions(
                            transactions,
                            isPrimaryButtonEnabled = showButton,
                            isSecondaryButtonEnabled = isBtnEnable,
                            isRefreshing = isRefreshing
                        )
                    )
                } else {
                    pushViewState(PickTransactionViewState.NoSearchResult)
                }
            } else {
                if (transactions != null && !transactions.isEmpty()) {
                    pushViewState(
                        PickTransactionViewState.Transactions(
                            transactions,
                            isPrimaryButtonEnabled = showButton,
                            isSecondaryButtonEnabled = isBtnEnable,
                            isRefreshing = isRefreshing
                        )
                    )
                } else {
                    pushViewState(PickTransactionViewState.NoBankAccount)
                }
            }
        }

        // While loading, for example during a refresh, items already loaded stay on screen with
        // isRefreshing set. The bare Loading state appears only when there is nothing to show yet.
        if (state is State.Loading) {
            if (transactions != null && !transactions.isEmpty()) {
                pushViewState(
                    PickTransactionViewState.Transactions(
                        transactions,
                        isPrimaryButtonEnabled = showButton,
                        isSecondaryButtonEnabled = isBtnEnable,
                        isRefreshing = isRefreshing
                    )
                )
            } else
                pushViewState(PickTransactionViewState.Loading)
        }
    }

    private fun isInSearchMode() = searchQuery.isNotEmpty()

    /**
     * Detaches the previous query's observers before replacing them. The !! assertions hold
     * because the factory, the LiveData and both observers are always assigned together below.
     */
    private fun searchTransactions() {
        transactionsSearchDataSourceFactory?.state?.removeObserver(
            transactionsSearchDataSourceFactoryStateObserver!!
        )
        transactionsSearchLiveData?.removeObserver(transactionsSearchObserver!!)

        // Dropping the old results means that, until the new list arrives, the state comes from
        // the new factory and shows Loading rather than stale matches.
        searchTransactions = null
        transactionsSearchDataSourceFactory =
            bankStore.createTransactionsSearchDataSourceFactory(
                TransactionSearchRequest().copy(searchQuery),
                userStore.featuresPermissions.hasAccessToAllTransactions(),
                withOnlyDebitLine = true,
                hasFlagTagsAppConf = featureFlagTags
            )
        transactionsSearchDataSourceFactoryStateObserver = Observer {
            createAndPushViewState()
        }
        transactionsSearchLiveData =
            transactionsSearchDataSourceFactory!!.toLiveData(defaultPagedListConfig, 0)

        transactionsSearchObserver = Observer {
            searchTransactions = it
            isRefreshing = false
            createAndPushViewState()
        }

        // Observers are attached only after every field is assigned, since they call
        // createAndPushViewState, which reads these fields.
        transactionsSearchDataSourceFactory?.state?.observeForever(
            transactionsSearchDataSourceFactoryStateObserver!!
        )
        transactionsSearchLiveData?.observeForever(transactionsSearchObserver!!)
    }

    /**
     * The observers were attached with observeForever, which has no lifecycle owner, so they must
     * be removed here to stop callbacks after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        transactionsDataSourceFactory.state.removeObserver(
            transactionsDataSourceFactoryStateObserver
        )
        transactionsLiveData.removeObserver(transactionsObserver)
        transactionsSearchDataSourceFactory?.state?.removeObserver(
            transactionsSearchDataSourceFactoryStateObserver!!
        )
        transactionsSearchLiveData?.removeObserver(transactionsSearchObserver!!)
    }

    /**
     * Rebuilds the state so both button flags follow the new selection.
     */
    fun onSelectedTransactionsUpdated(selectedTransactions: List<BankTransactionShort>) {
        this.selectedTransactions = selectedTransactions
        createAndPushViewState()
    }

    fun onValidate(setInvoiceAsPaid: Boolean) {
        // The override status is checked only when exactly one transaction is selected, it is not
        // an imputation, a document is present and the document's category is not an expense
        // report. Every other case closes at once.
        if (selectedTransactions.size == 1 && !selectedTransactions.first().isImputation() && document != null && document.category?.identifier != DocumentCategoryIdentifier.EXPENSE_REPORT) {
            bankStore.getOverrideThirdPartyStatus(
                transactionId = selectedTransactions.first().id,
                documentId = document.id
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                when (it.thirdPartyOverrideStatus) {
                    // With featureFlagTags set, an AVAILABLE override still closes directly.
                    // Without it, the user is sent to the override screen for the single selected
                    // transaction.
                    ThirdPartyOverrideStatus.AVAILABLE -> {
                        if (featureFlagTags) {
                            pushNavigationEvent(
                                PickTransactionNavigationEvent.Close(
                                    selectedTransactions,
                                    setInvoiceAsPaid = setInvoiceAsPaid
                                )
                            )
                        } else {
                            pushNavigationEvent(
                                PickTransactionNavigationEvent.GoToOverrideThirdPartyScreen(
                                    transaction = selectedTransactions.first(),
                                    documentId = document.id
                                )
                            )
                        }
                    }

                    else -> {
                        pushNavigationEvent(
                            PickTransactionNavigationEvent.Close(
                                selectedTransactions,
                                setInvoiceAsPaid = setInvoiceAsPaid
                            )
                        )
                    }
                }
            }, {
                // On error, no navigation happens. The user stays on the screen and sees a snack
                // bar with the error.
                Timber.e(it)
                pushActionEvent(PickTransactionActionEvent.ShowErrorSnackBar(it))
            }).addTo(compositeDisposable)
        } else {
            pushNavigationEvent(
                PickTransactionNavigationEvent.Close(selectedTransactions, setInvoiceAsPaid = setInvoiceAsPaid)
            )
        }
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        // Setting the query here switches to the main list at once. The emitted empty string still
        // goes through the debounce before the subscriber pushes the main state.
        searchQuery = ""
        searchQuerySubject.onNext(searchQuery)
    }

    fun refreshTransactions() {
        // Guards against overlapping refreshes. The flag is cleared when a new list arrives or
        // the state turns to Failure.
        if (!isRefreshing) {
            Timber.d("Refresh bank transactions")
            isRefreshing = true
            createAndPushViewState()
            // Only the current mode's source is invalidated. Invalidating makes the factory build
            // a new source and the LiveData emit a fresh list, and that new list clears
            // isRefreshing.
            if (isInSearchMode()) {
                transactionsSearchDataSourceFactory?.currentSource?.invalidate()
            } else {
                transactionsDataSourceFactory.currentSource?.invalidate()
            }
        }
    }
}
