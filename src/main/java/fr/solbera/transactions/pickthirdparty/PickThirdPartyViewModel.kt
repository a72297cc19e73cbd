/*
 * Drives a screen for picking a third party for a bank transaction or a document, or for adding a
 * new third party or a tag from the search text. Text pushed into searchQuerySubject is debounced,
 * repeated values are dropped, and each query is switched to one store request. A non-blank query
 * runs a search; a blank one fetches suggestions for the transaction, or else the document. Each
 * result is combined with the latest default third parties and turned into a capped item list plus
 * action flags, then pushed as a view state. The mutable fields are written inside this stream and
 * read by the action methods, so those actions follow the last processed query.
 */
package fr.solbera.transactions.pickthirdparty

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Filters
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.TransactionImputationItem
import fr.solbera.data.documents.models.Document
import fr.solbera.data.transactions.PickThirdPartyType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The nullable transaction and document decide which suggestions a blank query loads;
 * transactionImputation and pickThirdPartyType gate the add, tag and impute actions.
 */
class PickThirdPartyViewModel(
    userStore: UserStore,
    private val bankStore: BankStore,
    private val analyticsManager: AnalyticsManager,
    private val transaction: BankTransactionDetail?,
    private val transactionImputation: TransactionImputationItem?,
    private val document: Document?,
    private val pickThirdPartyType: PickThirdPartyType?,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<PickThirdPartyViewState, PickThirdPartyNavigationEvent, Unit>() {

    /**
     * Holds the last query, or null when it was blank; addTag and addThirdParty read it.
     */
    private var searchQuery: String? = null
    private var showAddThirdParty: Boolean = false
    private var showAddTag: Boolean = false
    /**
     * Set by the helper extensions when the full third-party list was fetched; while true the list
     * is uncapped and the suggestions header is hidden.
     */
    private var showAllThirdParties: Boolean = false
    private var showImputeTransaction: Boolean = false
    /**
     * Read once at construction, so later config changes do not affect this screen.
     */
    private val companyCanAddThirdParty: Boolean = userStore.companyAppConfig.canAddThirdParty

    /**
     * The UI pushes search text here; only values left unchanged for 300 ms are processed, and
     * switchMapSingle drops a pending request once a newer query arrives.
     */
    val searchQuerySubject = PublishSubject.create<String>()

    init {
        // Stays visible until both combined sources have emitted once.
        pushViewState(PickThirdPartyViewState.Loading)

        val thirdPartiesObservable: Observable<List<ThirdParty>> = searchQuerySubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle { query ->
                searchQuery = query.takeIf { it.isNotBlank() }
                // Reset before the request because the helpers below may set it back to true for
                // this same query.
                showAllThirdParties = false
                when {
                    query.isNotBlank() -> // Searches third parties
                        bankStore
                            .getThirdParties(query, pickThirdPartyType?.hasCustomer)
                            .fetchAllIfNoneSuggested()
                    transaction != null -> // Fetches third parties suggestions
                        bankStore
                            .getThirdPartySuggestionsForTransaction(transaction.id)
                            .mergeTransactionSuggestionsWithAll()
                    // Only reached with no transaction, so a transaction's suggestions take
                    // priority over a document's.
                    document?.id != null -> // Fetches third parties suggestions
                        bankStore
                            .getThirdPartySuggestionsForDocument(document.id)
                            .mergeDocumentSuggestionsWithAll()
                    else -> {
                        Single.just(emptyList())
                    }
                }
            }

        // The default stream is used only when the company can add third parties and the type is
        // not WITH_CUSTOMER; otherwise one empty result is emitted so combineLatest can still
        // produce a list.
        val defaultThirdPartiesObservable = if (companyCanAddThirdParty && pickThirdPartyType != PickThirdPartyType.WITH_CUSTOMER) {
            bankStore.defaultThirdPartiesStream()
        } else {
            Observable.just(Lre.Result<List<ThirdParty>>(emptyList()) as Lre<List<ThirdParty>>)
        }

        // Runs again whenever either source emits, so a later default update rebuilds the list
        // from the last fetched third parties.
        Observables.combineLatest(thirdPartiesObservable, defaultThirdPartiesObservable) { thirdParties, defaultsResult ->
            val cleanedSearchQuery = Filters.clean(searchQuery)
            var hasExactMatchingExistingThirdParty = false
            val thirdPartySuggestions = thirdParties.mapNotNull {
                val isExactThirdPartyMatch = Filters.clean(it.label) == cleanedSearchQuery
                if (isExactThirdPartyMatch) {
                    hasExactMatchingExistingThirdParty = true
                }
                // Third parties with isDisabledBy set are hidden unless their label matches the
                // query exactly; such a match still counts and hides the add action.
                if (it.isDisabledBy != null && !isExactThirdPartyMatch) {
                    return@mapNotNull null
                }
                ThirdPartyItem.ThirdParty(it)
            }

            // If the default third parties where loaded.
            val defaultThirdParties: List<ThirdPartyItem> = if (defaultsResult is Lre.Result) {
                // Keeps defaults whose cleaned label contains the query, then drops any whose
                // label is contained in a fetched label; for example default "Bank" is hidden when
                // "Bank fees" was fetched.
                defaultsResult.result.filter {
                    Filters.clean(it.label).contains(cleanedSearchQuery)
                }.filter { foundDefaultThirdParty ->
                    thirdParties.none { alreadyFoundThirdParty ->
                        Filters.clean(alreadyFoundThirdParty.label).contains(Filters.clean(foundDefaultThirdParty.label))
                    }
                }.map { ThirdPartyItem.ThirdParty(it) }
            } else {
                emptyList()
            }

            val list = mutableListOf<ThirdPartyItem>()

            // Shown only for blank-query suggestions of a transaction or document; it gets the
            // full count, so 8 suggestions give a count of 8 while only 5 rows follow.
            if (this.searchQuery == null && (transaction?.id != null || document?.id != null) && thirdPartySuggestions.isNotEmpty() && !showAllThirdParties) {
                list.add(ThirdPartyItem.ThirdPartySuggestionsHeader(thirdPartySuggestions.size))
            }

            // Because && binds tighter than ||, this reads as a search with no result at all, or a
            // search that fell back to the full list.
            if (searchQuery != null && (thirdPartySuggestions.isEmpty() && defaultThirdParties.isEmpty() || showAllThirdParties)) {
                list.add(ThirdPartyItem.SearchThirdPartyNoResult)
            }
            // A search lists fetched items before defaults and keeps five, so 3 fetched plus 4
            // defaults show the 3 and the first 2 defaults.
            if (showAllThirdParties) {
                list.addAll(thirdPartySuggestions)
            } else if (searchQuery != null) {
                list.addAll((thirdPartySuggestions + defaultThirdParties).take(5))
            } else {
                list.addAll(thirdPartySuggestions.take(5))
            }

            // Adding is offered for a search without an exact match, when the company may add
            // third parties or the type is WITH_CUSTOMER.
            showAddThirdParty = searchQuery != null && !hasExactMatchingExistingThirdParty && (companyCanAddThirdParty || pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER)
            // A tag is the alternative when the company cannot add third parties, outside an
            // imputation and not for WITH_CUSTOMER.
            showAddTag = searchQuery != null && !companyCanAddThirdParty && transactionImputation == null && !hasExactMatchingExistingThirdParty && pickThirdPartyType != PickThirdPartyType.WITH_CUSTOMER
            // Impute is offered only for a transaction that is not already part of an imputation.
            showImputeTransaction = transaction != null && transactionImputation == null

            pushViewState(
                PickThirdPartyViewState.PickThirdParty(
                    list,
                    searchQuery,
                    showAddThirdParty,
                    showAddTag,
                    showImputeTransaction,
                    companyCanAddThirdParty
                )
            )
        }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = { pushViewState(PickThirdPartyViewState.Error) }
            )
            .addTo(compositeDisposable)

        // Sent after subscribing, since a PublishSubject does not replay earlier values; the blank
        // query loads the initial suggestions.
        searchQuerySubject.onNext("")
    }

    /**
     * When a search finds nothing, the company cannot add third parties and the type is not
     * WITH_CUSTOMER, the whole list is fetched instead and full-list mode is set.
     */
    private fun Single<List<ThirdParty>>.fetchAllIfNoneSuggested(): Single<List<ThirdParty>> {
        return flatMap { thirdPartySuggestions ->
            if (companyCanAddThirdParty || thirdPartySuggestions.isNotEmpty()) {
                return@flatMap Single.just(thirdPartySuggestions)
            }
            if (pickThirdPartyType != PickThirdPartyType.WITH_CUSTOMER) {
                showAllThirdParties = true
                return@flatMap bankStore.getThirdParties(null, pickThirdPartyType?.hasCustomer)
            }
            return@flatMap Single.just(thirdPartySuggestions)
        }
    }

    /**
     * Under the same restriction as the transaction variant, suggestions come first, followed by
     * all other third parties not already among them.
     */
    private fun Single<List<ThirdParty>>.mergeDocumentSuggestionsWithAll(): Single<List<ThirdParty>> {
        return flatMap { thirdPartySuggestions ->
            if (companyCanAddThirdParty || pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER) {
                return@flatMap Single.just(thirdPartySuggestions)
            }
            showAllThirdParties = true
            return@flatMap bankStore
                .getThirdParties(null, pickThirdPartyType?.hasCustomer)
                .map { allThirdParties -> thirdPartySuggestions + allThirdParties.filterNot { thirdPartySuggestions.contains(it) } }
        }
    }

    /**
     * For suggestions [A, B] and all third parties [B, C, D], the result is [A, B, C, D];
     * duplicates are found with contains, which uses equals.
     */
    private fun Single<List<ThirdParty>>.mergeTransactionSuggestionsWithAll(): Single<List<ThirdParty>> {
        return flatMap { thirdPartySuggestions ->
            if (companyCanAddThirdParty || pickThirdPartyType == PickThirdPartyType.WITH_CUSTOMER) {
                return@flatMap Single.just(thirdPartySuggestions)
            }
            showAllThirdParties = true
            return@flatMap bankStore
                .getThirdParties(null, pickThirdPartyType?.hasCustomer)
                .map { allThirdParties -> thirdPartySuggestions + allThirdParties.filterNot { thirdPartySuggestions.contains(it) }
                }
        }
    }

    /**
     * Does nothing without a current query; the tag is named with the stored query as it is.
     */
    fun addTag() {
        val tag = Tag(
            name = searchQuery ?: return
        )
        pushNavigationEvent(PickThirdPartyNavigationEvent.CloseScreenWithTagAdded(tag))
    }

    /**
     * An explicit label wins over the query; with neither, no event is sent, and analytics are
     * recorded only for a transaction.
     */
    fun addThirdParty(label: String? = null) {
        if (label == null && searchQuery == null) {
            return
        }
        transaction?.let {
            analyticsManager.addTransactionThirdParty()
            analyticsManager.matchThirdPartyToTransaction(isExisting = false)
        }
        pushNavigationEvent(PickThirdPartyNavigationEvent.CloseScreenWithThirdPartyAdded(label ?: searchQuery!!, transactionImputation))
    }

    fun imputeTransaction() {
        pushNavigationEvent(PickThirdPartyNavigationEvent.OpenTransactionImputationsScreen(transaction!!)) //transaction cannot be null here
    }

    /**
     * Records the match as an existing third party only for a transaction and passes any
     * imputation through to the closing event.
     */
    fun selectThirdParty(thirdParty: ThirdParty) {
        transaction?.let {
            analyticsManager.matchThirdPartyToTransaction(isExisting = true)
        }
        pushNavigationEvent(PickThirdPartyNavigationEvent.CloseScreenWithThirdPartyPicked(thirdParty, transactionImputation))
    }
}
