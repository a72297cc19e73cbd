/*
 * Drives the quotations list screen from two paged lists: one of all quotations and one rebuilt
 * for each active search or filter set. Each list, and the State LiveData of its data source
 * factory, is observed forever and feeds createAndPushViewState. That method picks the list
 * matching the current search request and maps its State to Loading, Quotations, NoSearchResult,
 * NoQuotation or Error. Search requests go through a debounced, deduplicated subject, and store
 * refresh events invalidate the full-list source. onCleared detaches every forever observer.
 */
package fr.solbera.invoices.quotations.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.data.quotations.models.Quotation
import fr.solbera.data.quotations.models.QuotationSearchRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class QuotationsViewModel(
    private val quotationsStore: QuotationsStore,
    customersStore: CustomersStore,
    private val userStore: UserStore,
) : BaseViewModel<QuotationsViewState, Unit, Unit>() {

    /**
     * Latest page lists delivered by the two LiveData pipelines; createAndPushViewState reads
     * whichever one matches searchRequest.
     */
    private var quotations: PagedList<Quotation>? = null
    private var searchQuotations: PagedList<Quotation>? = null

    /**
     * Public methods update this at once, and the subject subscriber sets it again after the
     * debounce, so the view state can show the new request before any search has run.
     */
    var searchRequest: QuotationSearchRequest =
        QuotationSearchRequest()
        private set
    val searchRequestSubject: PublishSubject<QuotationSearchRequest> = PublishSubject.create()

    /**
     * Set by onRefreshQuotations to block repeated refreshes; cleared only when the active source
     * reports Success or Failure.
     */
    private var isRefreshing = false

    private val quotationsDataSourceFactory: StatefulDataSourceFactory<Int, Quotation, QuotationsStore.QuotationsSource> =
        quotationsStore.createQuotationsDataSourceFactory()
    /**
     * For the full list only Failure triggers a push here; loaded pages reach the view through
     * quotationsObserver instead.
     */
    private val quotationsDataSourceFactoryStateObserver = Observer<State> {
        if (it is State.Failure) {
            createAndPushViewState()
        }
    }
    /**
     * Null until the first search, then replaced on every searchQuotations call together with its
     * state observer, LiveData and list observer.
     */
    private var quotationsSearchDataSourceFactory: StatefulDataSourceFactory<Int, Quotation, QuotationsStore.QuotationsSearchSource>? =
        null
    private var quotationsSearchDataSourceFactoryStateObserver: Observer<State>? = null

    /**
     * Pages of 20 items without placeholders, with the first load starting at key 0.
     */
    private val quotationsLiveData = LivePagedListBuilder(
        quotationsDataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(false)
            .build(),
    )
        .setInitialLoadKey(0)
        .build()
    private var quotationsSearchLiveData: LiveData<PagedList<Quotation>>? = null

    private val quotationsObserver = Observer<PagedList<Quotation>> {
        this.quotations = it
        createAndPushViewState()
    }
    private var quotationsSearchObserver: Observer<PagedList<Quotation>>? = null

    init {
        // A Loading state is pushed before any data exists, so the view has a state from
        // construction.
        pushViewState(QuotationsViewState.Loading(company, companyLogoUrl, searchRequest))
        // observeForever is used because a ViewModel has no lifecycle owner; both observers are
        // removed in onCleared.
        quotationsDataSourceFactory.state.observeForever(quotationsDataSourceFactoryStateObserver)
        quotationsLiveData.observeForever(quotationsObserver)

        // Debounced search requests switch between the full list and a search
        searchRequestSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Typing that emits two requests within 500 ms yields only the last one, and a
                // request equal to the previous emission is dropped.
                searchRequest = it

                // Without search or filters the cached full list is shown again without reloading;
                // the last search pipeline stays attached.
                if (!it.isInSearchModeOrHasFilters()) {
                    createAndPushViewState()
                } else {
                    searchQuotations()
                }
            }
            .addTo(compositeDisposable)

        // Invalidating the current source makes the LivePagedListBuilder create a new one and
        // reload from key 0.
        quotationsStore.quotationsRefreshObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    quotationsDataSourceFactory.currentSource?.invalidate()
                },
            )
            .addTo(compositeDisposable)

        quotationsStore.refreshQuotations()
        customersStore.refreshCustomersSortedAlphabetically()
    }

    private fun createAndPushViewState() {
        val quotations = if (searchRequest.isInSearchModeOrHasFilters()) searchQuotations else quotations
        val state = if (searchRequest.isInSearchModeOrHasFilters()) {
            // Before any search has run the factory is null, which is treated as Loading.
            quotationsSearchDataSourceFactory?.state?.value ?: State.Loading
        } else {
            quotationsDataSourceFactory.state.value ?: State.Loading
        }

        // While Loading, for example after an invalidation, existing items stay on screen instead
        // of a spinner.
        if (state is State.Loading) {
            if (quotations != null && quotations.isNotEmpty()) {
                pushViewState(QuotationsViewState.Quotations(quotations, isRefreshing, company, companyLogoUrl, searchRequest))
            } else {
                pushViewState(QuotationsViewState.Loading(company, companyLogoUrl, searchRequest))
            }
        }

        if (state is State.Success) {
            // Reset before pushing, so the pushed state already shows the refresh as finished.
            isRefreshing = false
            // An empty Success while searching gives NoSearchResult; an empty Success on the full
            // list falls to NoQuotation.
            if ((quotations == null || quotations.isEmpty()) && searchRequest.isInSearchModeOrHasFilters()) {
                pushViewState(QuotationsViewState.NoSearchResult(quotations, isRefreshing, company, companyLogoUrl, searchRequest))
            } else if (quotations != null && quotations.isNotEmpty()) {
                pushViewState(QuotationsViewState.Quotations(quotations, isRefreshing, company, companyLogoUrl, searchRequest))
            } else {
                pushViewState(QuotationsViewState.NoQuotation(company, companyLogoUrl, searchRequest))
            }
        }

        if (state is State.Failure) {
            isRefreshing = false
            // A Failure without an exception is reported with a plain Exception.
            pushViewState(QuotationsViewState.Error(state.exception ?: Exception(), company, companyLogoUrl, searchRequest))
        }
    }

    /**
     * Throws if there is no user or no active company; it is read again on every push.
     */
    private val company: Company get() = userStore.user!!.activeCompany!!
    private val companyLogoUrl: String?
        get() = if (company.logo != null) {
            userStore.getLogoUrlForCompany(company)
        } else {
            null
        }

    private fun searchQuotations() {
        // Detaches the previous search pipeline before replacing it; on the first call the safe
        // calls skip this, since the observers are only set alongside the factory.
        quotationsSearchDataSourceFactory?.state?.removeObserver(quotationsSearchDataSourceFactoryStateObserver!!)
        quotationsSearchLiveData?.removeObserver(quotationsSearchObserver!!)
        // Dropping old results means the view shows Loading, not stale matches, until the new list
        // arrives.
        searchQuotations = null
        quotationsSearchDataSourceFactory = quotationsStore.createQuotationsSearchDataSourceFactory(searchRequest)
        quotationsSearchDataSourceFactoryStateObserver = Observer<State> {
            createAndPushViewState()
        }
        quotationsSearchLiveData = LivePagedListBuilder(
            quotationsSearchDataSourceFactory!!,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setEnablePlaceholders(false)
                .build(),
        )
            .setInitialLoadKey(0)
            .build()
        quotationsSearchObserver = Observer<PagedList<Quotation>> {
            this.searchQuotations = it
            createAndPushViewState()
        }
        // The state observer is attached before the list observer; both push a view state.
        quotationsSearchDataSourceFactory?.state?.observeForever(quotationsSearchDataSourceFactoryStateObserver!!)
        quotationsSearchLiveData?.observeForever(quotationsSearchObserver!!)
    }

    override fun onCleared() {
        super.onCleared()
        quotationsDataSourceFactory.state.removeObserver(quotationsDataSourceFactoryStateObserver)
        quotationsLiveData.removeObserver(quotationsObserver)
        // Safe calls skip this when no search was ever run.
        quotationsSearchDataSourceFactory?.state?.removeObserver(quotationsSearchDataSourceFactoryStateObserver!!)
        quotationsSearchLiveData?.removeObserver(quotationsSearchObserver!!)
    }

    fun onRefreshQuotations() {
        // Calls made while a refresh is pending are ignored.
        if (!isRefreshing) {
            Timber.d("Refresh quotations")
            isRefreshing = true
            val quotations = if (searchRequest.isInSearchModeOrHasFilters()) searchQuotations else quotations
            // Current items are pushed at once with isRefreshing true, so the view can show a
            // refresh indicator over them.
            if (quotations != null && quotations.isNotEmpty()) {
                pushViewState(QuotationsViewState.Quotations(quotations, isRefreshing, company, companyLogoUrl, searchRequest))
            }

            // The full list refreshes through the store, whose refresh observable then invalidates
            // the source; the search source is invalidated directly.
            if (!searchRequest.isInSearchModeOrHasFilters()) {
                quotationsStore.refreshQuotations()
            } else {
                quotationsSearchDataSourceFactory?.currentSource?.invalidate()
            }
        }
    }

    fun openSearchMode() {
        // Already open means no change and no repeated emission.
        if (searchRequest.isSearchOpen) {
            return
        }

        searchRequest = searchRequest.copy(isSearchOpen = true)
        searchRequestSubject.onNext(searchRequest)
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        // Clears the first field and closes the search, filters are kept
        searchRequest = searchRequest.copy(null, isSearchOpen = false)
        // The pipeline reacts only after the debounce, although searchRequest is already updated.
        searchRequestSubject.onNext(searchRequest)
    }

    fun resetFilters() {
        // Clears every filter, keeping the first field and the search open state
        searchRequest = searchRequest.copy(searchRequest.query, null, null, null, null, null, null)
        searchRequestSubject.onNext(searchRequest)
    }
}
