/*
 * Drives an invoice list screen from two paged sources: a default list built once at construction,
 * and a search list rebuilt for each debounced search request that has search mode or filters.
 * Every list or state change from either source ends in createAndPushViewState, which picks the
 * list and load state matching the current request and pushes one view state. Observers are
 * attached with observeForever and must be removed in onCleared; the search ones are also swapped
 * out on every new search. Store refresh signals invalidate the default source so it reloads.
 */
package fr.solbera.invoices.invoices.list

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
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceFilterAmountType
import fr.solbera.data.invoices.models.InvoiceFilterMatchType
import fr.solbera.data.invoices.models.InvoiceSearchRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class InvoicesViewModel(
  private val invoicesStore: InvoicesStore,
  customersStore: CustomersStore,
  private val userStore: UserStore
) : BaseViewModel<InvoicesViewState, Unit, Unit>() {

  /**
   * These search paging fields stay null until the first request that has search mode or filters;
   * searchInvoices replaces the factory, list and both observers together.
   */
  private var invoicesSearchDataSourceFactory: StatefulDataSourceFactory<Int, Invoice, InvoicesStore.InvoicesSearchSource>? =
    null
  private var invoicesSearchDataSourceFactoryStateObserver: Observer<State>? = null
  private var invoicesSearchLiveData: LiveData<PagedList<Invoice>>? = null
  private var invoicesSearchObserver: Observer<PagedList<Invoice>>? = null

  /**
   * Requests pushed here are debounced by 500 ms and consecutive equal requests are dropped before
   * one becomes searchRequest.
   */
  val searchRequestSubject = PublishSubject.create<InvoiceSearchRequest>()
  var searchRequest = InvoiceSearchRequest()
    private set

  // Invoices

  private var isRefreshing = false

  private var invoices: PagedList<Invoice>? = null
  private var searchInvoices: PagedList<Invoice>? = null

  private val invoicesDataSourceFactory: StatefulDataSourceFactory<Int, Invoice, InvoicesStore.InvoicesSource>
  private val invoicesDataSourceFactoryStateObserver: Observer<State>
  private val invoicesLiveData: LiveData<PagedList<Invoice>>
  private val invoicesObserver: Observer<PagedList<Invoice>>

  init {
    // Life data
    invoicesDataSourceFactory = invoicesStore.createInvoicesDataSourceFactory()
    // Only failures push here; successful pages arrive through invoicesObserver with the new list.
    invoicesDataSourceFactoryStateObserver = Observer { state ->
      if (state is State.Failure) {
        createAndPushViewState()
      }
    }
    // Pages of 20 without placeholders, starting at key 0; search lists use the same settings.
    invoicesLiveData = LivePagedListBuilder(
      invoicesDataSourceFactory,
      PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()
    )
      .setInitialLoadKey(0)
      .build()
    invoicesObserver = Observer { invoices ->
      this.invoices = invoices
      createAndPushViewState()
    }

    // Reads company, so the user and its active company must already be set or the !! in its
    // getter throws.
    pushViewState(InvoicesViewState.Loading(company, companyLogoUrl, searchRequest))

    invoicesDataSourceFactory.state.observeForever(invoicesDataSourceFactoryStateObserver)
    invoicesLiveData.observeForever(invoicesObserver)

    searchRequestSubject.debounce(500, TimeUnit.MILLISECONDS)
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        searchRequest = it
        // Without search mode or filters, no source is built and the already loaded default list
        // is shown again.
        if (!searchRequest.isInSearchModeOrHasFilters()) {
          createAndPushViewState()
        } else {
          searchInvoices()
        }
      }
      .addTo(compositeDisposable)

    // Invalidating the current default source makes the paged list load again from a new source.
    invoicesStore.getInvoicesRefreshObservable()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = {
          invoicesDataSourceFactory.currentSource?.invalidate()
        }
      )
      .addTo(compositeDisposable)

    invoicesStore.refreshInvoices()

    customersStore.refreshCustomersSortedAlphabetically()
  }

  /**
   * A missing state counts as Loading. Example: in search mode with state Success and an empty
   * searchInvoices, the result is NoSearchResult; outside search mode with Success and an empty
   * list, it is NoInvoice.
   */
  private fun createAndPushViewState() {
    val pagedList = if (searchRequest.isInSearchModeOrHasFilters()) searchInvoices else invoices
    val invoicesState = if (searchRequest.isInSearchModeOrHasFilters())
      invoicesSearchDataSourceFactory?.state?.value ?: State.Loading
    else invoicesDataSourceFactory.state.value ?: State.Loading

    if (invoicesState is State.Loading) {
      // While loading, a non-empty list already loaded stays visible instead of a loading screen.
      if (pagedList?.isNotEmpty() == true) {
        pushViewState(
          InvoicesViewState.Invoices(pagedList, isRefreshing, company, companyLogoUrl, searchRequest)
        )
      } else {
        pushViewState(InvoicesViewState.Loading(company, companyLogoUrl, searchRequest))
      }
    }
    if (invoicesState is State.Success) {
      isRefreshing = false

      if ((pagedList?.isNotEmpty() == true) || !searchRequest.isInSearchModeOrHasFilters()) {
        if (pagedList?.isNotEmpty() == true) {
          pushViewState(
            InvoicesViewState.Invoices(pagedList, isRefreshing, company, companyLogoUrl, searchRequest)
          )
        } else {
          pushViewState(InvoicesViewState.NoInvoice(company, companyLogoUrl, searchRequest))
        }
      } else {
        pushViewState(InvoicesViewState.NoSearchResult(pagedList, isRefreshing, company, companyLogoUrl, searchRequest))
      }
    }

    if (invoicesState is State.Failure) {
      isRefreshing = false
      // A failure without an exception still gives an Error state, using a plain Exception.
      pushViewState(InvoicesViewState.Error(invoicesState.exception ?: Exception(), company, companyLogoUrl, searchRequest))
    }
  }

  private val company: Company
    get() = userStore.user!!.activeCompany!!
  private val companyLogoUrl: String?
    get() = if (company.logo != null) userStore.getLogoUrlForCompany(company) else null

  /**
   * The old observers are detached first, or the replaced source would keep pushing states. The !!
   * calls only run when the factory is non-null, and the factory and observers are always assigned
   * together. Clearing searchInvoices keeps results of the previous request from showing while the
   * new source loads.
   */
  private fun searchInvoices() {
    invoicesSearchDataSourceFactory?.state?.removeObserver(invoicesSearchDataSourceFactoryStateObserver!!)
    invoicesSearchLiveData?.removeObserver(invoicesSearchObserver!!)
    searchInvoices = null
    invoicesSearchDataSourceFactory =
      invoicesStore.createInvoicesSearchDataSourceFactory(searchRequest)
    invoicesSearchDataSourceFactoryStateObserver = Observer {
      createAndPushViewState()
    }
    invoicesSearchLiveData = LivePagedListBuilder(
      invoicesSearchDataSourceFactory!!,
      PagedList.Config.Builder()
        .setPageSize(20)
        .setEnablePlaceholders(false)
        .build()
    )
      .setInitialLoadKey(0)
      .build()
    invoicesSearchObserver = Observer { invoices ->
      this.searchInvoices = invoices
      createAndPushViewState()
    }

    invoicesSearchDataSourceFactory?.state?.observeForever(invoicesSearchDataSourceFactoryStateObserver!!)
    invoicesSearchLiveData?.observeForever(invoicesSearchObserver!!)
  }

  /**
   * observeForever keeps observers attached past the view model, so both sets are detached here.
   */
  override fun onCleared() {
    super.onCleared()
    invoicesDataSourceFactory.state.removeObserver(invoicesDataSourceFactoryStateObserver)
    invoicesLiveData.removeObserver(invoicesObserver)

    invoicesSearchDataSourceFactory?.state?.removeObserver(invoicesSearchDataSourceFactoryStateObserver!!)
    invoicesSearchLiveData?.removeObserver(invoicesSearchObserver!!)
  }

  /**
   * Ignored while a refresh is already running. The current list stays shown with the refresh flag
   * set; the default mode asks the store to refresh, while search mode invalidates the search
   * source directly.
   */
  fun onRefreshInvoices() {
    if (!isRefreshing) {
      Timber.d("Refresh invoices")
      isRefreshing = true
      val pagedList = if (searchRequest.isInSearchModeOrHasFilters()) searchInvoices else invoices
      if (pagedList?.isNotEmpty() == true) {
        pushViewState(
          InvoicesViewState.Invoices(pagedList, isRefreshing, company, companyLogoUrl, searchRequest)
        )
      }

      if (!searchRequest.isInSearchModeOrHasFilters()) {
        invoicesStore.refreshInvoices()
      } else {
        invoicesSearchDataSourceFactory?.currentSource?.invalidate()
      }
    }
  }

  fun openSearchMode() {
    // No-op when search is already open, so no duplicate request is emitted.
    if (searchRequest.isSearchOpen) {
      return
    }

    searchRequest = searchRequest.copy(isSearchOpen = true)
    searchRequestSubject.onNext(searchRequest)
  }

  fun quitSearchMode() {
    Timber.d("Quit search mode")
    // Only the query and open flag are cleared; any filters remain, so the next emission still
    // runs a search when filters are set.
    searchRequest = searchRequest.copy(query = null, isSearchOpen = false)
    searchRequestSubject.onNext(searchRequest)
  }

  fun resetFilters() {
    // Resets every filter to null or ALL but keeps the query and the search open flag.
    searchRequest = searchRequest.copy(emissionDateMin = null, emissionDateMax = null, amountType = InvoiceFilterAmountType.ALL, matchType = InvoiceFilterMatchType.ALL, customers = null, amountMin = null, amountMax = null)
    searchRequestSubject.onNext(searchRequest)
  }
}
