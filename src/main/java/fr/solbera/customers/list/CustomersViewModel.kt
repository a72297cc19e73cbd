/*
 * Drives a paged customer list screen, switching between a full list and a filtered search list.
 * Two paging pipelines feed one reducer: the permanent main list, and a search list rebuilt each
 * time a debounced search request enters search or filter mode. Both pipelines' paged lists and
 * load states are observed forever. Each change calls createAndPushViewState, which picks the
 * active list from the current searchRequest and maps its load state to one view state. Refresh
 * signals from the invoices store and the customers store invalidate the main source, and every
 * forever observer is detached in onCleared.
 */
package fr.solbera.customers.list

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
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.CustomerSearchRequest
import fr.solbera.data.invoices.InvoicesStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CustomersViewModel(
        private val customersStore: CustomersStore,
        invoicesStore: InvoicesStore,
        private val userStore: UserStore
) : BaseViewModel<CustomersViewState, Unit, Unit>() {

    /**
     * Set only by onRefreshCustomers and cleared when the active pipeline reports Success or
     * Failure, so it also blocks overlapping refresh requests.
     */
    private var isRefreshing = false
    private var customers: PagedList<CustomerList>? = null
    private val customersDataSourceFactory: StatefulDataSourceFactory<Int, CustomerList, CustomersStore.CustomersSource> = customersStore.createCustomersDataSourceFactory()
    /**
     * Only failures are forwarded here, because successful loads reach the screen through
     * customersObserver when the new paged list is delivered.
     */
    private val customersDataSourceFactoryStateObserver = Observer<State> { state ->
        if (state is State.Failure) {
            createAndPushViewState()
        }
    }
    /**
     * Pages of 20 with placeholders disabled, starting at key 0; invalidating the current source
     * makes this LiveData build a new source and reload from that key.
     */
    private val customersLiveData: LiveData<PagedList<CustomerList>> = LivePagedListBuilder(customersDataSourceFactory,
            PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()
    ).setInitialLoadKey(0).build()
    private val customersObserver = Observer<PagedList<CustomerList>> { customers ->
        this.customers = customers
        createAndPushViewState()
    }

    /**
     * Every emission passes through a 500 ms debounce, so several calls within that window yield
     * only the last request.
     */
    val searchRequestSubject = PublishSubject.create<CustomerSearchRequest>()

    var searchRequest: CustomerSearchRequest = CustomerSearchRequest()
        private set

    // NULL when not yet searched
    private var customersSearchDataSourceFactory: StatefulDataSourceFactory<Int, CustomerList, CustomersStore.CustomersSearchSource>? = null
    /**
     * Replaced as a group by searchCustomers; the observers are non-null whenever the factory is,
     * which the !! calls on them rely on.
     */
    private var customersSearchLiveData: LiveData<PagedList<CustomerList>>? = null
    private var searchCustomers: PagedList<CustomerList>? = null
    private var customersSearchDataSourceFactoryStateObserver: Observer<State>? = null
    private var customersSearchObserver: Observer<PagedList<CustomerList>>? = null

    init {
        // Initialize with loading state
        pushViewState(
                CustomersViewState.Loading(
                        company = getCompany(),
                        companyLogoUrl = getCompanyLogoUrl(),
                        searchRequest = searchRequest
                )
        )

        customersDataSourceFactory.state.observeForever(customersDataSourceFactoryStateObserver)
        customersLiveData.observeForever(customersObserver)

        // distinctUntilChanged drops a request equal to the previous emitted one, so reopening an
        // identical search does not rebuild the pipeline.
        searchRequestSubject.debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    searchRequest = value

                    // Leaving search mode with no filters keeps the last search pipeline attached
                    // but only re-renders from the main list.
                    if (searchRequest.isInSearchModeOrHasFilters()) {
                        searchCustomers()
                    } else {
                        createAndPushViewState()
                    }
                }
                .addTo(compositeDisposable)

        // Any emission from the invoices stream triggers a customers refresh; errors are only
        // logged.
        invoicesStore.refreshCustomersStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { customersStore.refreshCustomers() },
                        onError = { Timber.e(it) }
                ).addTo(compositeDisposable)

        // Invalidating the current main source makes the paging LiveData rebuild it, and the new
        // list arrives through customersObserver.
        customersStore.getCustomersRefreshObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { customersDataSourceFactory.currentSource?.invalidate() }
                ).addTo(compositeDisposable)

        // Load Customers
        customersStore.refreshCustomers()
    }

    /**
     * With Loading and no items it shows Loading, and with items it keeps showing them. Success
     * with items gives Customers. Success with no items gives NoCustomers outside search, or
     * NoSearchResult while searching. Failure gives Error.
     */
    private fun createAndPushViewState() {
        val customers = if (searchRequest.isInSearchModeOrHasFilters()) searchCustomers else customers

        val loadingState = if (searchRequest.isInSearchModeOrHasFilters()) {
            // A search factory that does not exist yet counts as Loading, so the screen waits
            // instead of showing stale main results.
            customersSearchDataSourceFactory?.state?.value ?: State.Loading
        } else {
            customersDataSourceFactory.state.value ?: State.Loading
        }

        if (loadingState is State.Loading) {
            if (customers == null || customers.isEmpty()) {
                pushViewState(
                        CustomersViewState.Loading(
                                company = getCompany(),
                                companyLogoUrl = getCompanyLogoUrl(),
                                searchRequest = searchRequest
                        )
                )
            } else {
                pushViewState(
                        CustomersViewState.Customers(
                                customers = customers,
                                isRefreshing = isRefreshing,
                                company = getCompany(),
                                companyLogoUrl = getCompanyLogoUrl(),
                                searchRequest = searchRequest
                        )
                )
            }
        }

        if (loadingState is State.Success) {
            isRefreshing = false

            // Trace: Success, empty list, query open gives false || false, so NoSearchResult; with
            // no query or filters the second term is true, so NoCustomers.
            if (!customers.isNullOrEmpty() || !searchRequest.isInSearchModeOrHasFilters()) {
                if (customers.isNullOrEmpty()) {
                    pushViewState(
                            CustomersViewState.NoCustomers(
                                    company = getCompany(),
                                    companyLogoUrl = getCompanyLogoUrl(),
                                    searchRequest = searchRequest
                            )
                    )
                } else {
                    pushViewState(
                            CustomersViewState.Customers(
                                    customers = customers,
                                    isRefreshing = isRefreshing,
                                    company = getCompany(),
                                    companyLogoUrl = getCompanyLogoUrl(),
                                    searchRequest = searchRequest
                            )
                    )
                }
            } else {
                pushViewState(
                        CustomersViewState.NoSearchResult(
                                customers = customers,
                                isRefreshing = isRefreshing,
                                company = getCompany(),
                                companyLogoUrl = getCompanyLogoUrl(),
                                searchRequest = searchRequest
                        )
                )
            }
        }

        if (loadingState is State.Failure) {
            isRefreshing = false
            // A failure without an exception still produces an Error state with a generic
            // Exception.
            val exception = loadingState.exception ?: Exception()
            pushViewState(
                    CustomersViewState.Error(
                            throwable = exception,
                            company = getCompany(),
                            companyLogoUrl = getCompanyLogoUrl(),
                            searchRequest = searchRequest
                    )
            )
        }
    }

    /**
     * Throws if there is no active company, and every state push calls this several times.
     */
    private fun getCompany(): Company = userStore.getActiveCompany()!!

    private fun getCompanyLogoUrl(): String? = if (getCompany().logo != null) {
        userStore.getLogoUrlForCompany(getCompany())
    } else {
        null
    }

    private fun searchCustomers() {
        // Old observers must be detached before the references are overwritten; otherwise they
        // would stay registered forever and keep pushing states for an outdated query.
        customersSearchDataSourceFactory?.state?.removeObserver(customersSearchDataSourceFactoryStateObserver!!)
        customersSearchLiveData?.removeObserver(customersSearchObserver!!)

        // Clearing the old results makes the next render show Loading instead of results from the
        // previous request.
        searchCustomers = null
        customersSearchDataSourceFactory = customersStore.createCustomersSearchDataSourceFactory(searchRequest)

        // Unlike the main pipeline, every search state change triggers a render, including Loading
        // and Success.
        customersSearchDataSourceFactoryStateObserver = Observer {
            createAndPushViewState()
        }

        customersSearchLiveData = LivePagedListBuilder(customersSearchDataSourceFactory!!,
                PagedList.Config.Builder()
                        .setPageSize(20)
                        .setEnablePlaceholders(false)
                        .build()
        ).setInitialLoadKey(0).build()
        customersSearchObserver = Observer {
            searchCustomers = it
            createAndPushViewState()
        }

        customersSearchDataSourceFactory?.state?.observeForever(customersSearchDataSourceFactoryStateObserver!!)
        customersSearchLiveData?.observeForever(customersSearchObserver!!)
    }

    /**
     * observeForever registrations are not lifecycle-bound, so they must be removed here or this
     * view model would be kept alive by the LiveData.
     */
    override fun onCleared() {
        super.onCleared()

        customersDataSourceFactory.state.removeObserver(customersDataSourceFactoryStateObserver)
        customersLiveData.removeObserver(customersObserver)

        customersSearchDataSourceFactory?.state?.removeObserver(customersSearchDataSourceFactoryStateObserver!!)
        customersSearchLiveData?.removeObserver(customersSearchObserver!!)
    }

    /**
     * isRefreshing is set before the reload so that a list already on screen is shown with the
     * refresh indicator.
     */
    fun onRefreshCustomers() {
        if (isRefreshing) return

        Timber.d("Refresh customers")

        isRefreshing = true
        createAndPushViewState()

        if (!searchRequest.isInSearchModeOrHasFilters()) {
            customersStore.refreshCustomers()
        } else {
            // Before any search has run, the factory is null and this call does nothing.
            customersSearchDataSourceFactory?.currentSource?.invalidate()
        }
    }

    /**
     * searchRequest changes at once, but the list only switches after the debounce delivers the
     * request.
     */
    fun openSearchMode() {
        if (searchRequest.isSearchOpen) return

        searchRequest = searchRequest.copy(isSearchOpen = true)
        searchRequestSubject.onNext(searchRequest)
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")

        // Filters such as showArchivedCustomers are kept, so if a filter is still set, the screen
        // stays on the search pipeline.
        searchRequest = searchRequest.copy(query = null, isSearchOpen = false)
        searchRequestSubject.onNext(searchRequest)
    }

    fun resetFilters() {
        // If the search field is also closed with no query, the screen falls back to the main list
        // after the debounce.
        searchRequest = searchRequest.copy(showArchivedCustomers = false)
        searchRequestSubject.onNext(searchRequest)
    }

}
