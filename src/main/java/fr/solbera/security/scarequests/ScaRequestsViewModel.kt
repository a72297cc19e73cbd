/*
 * Feeds a paged list of SCA requests from the security store into view states for the screen. A
 * data-source factory from the store backs a LiveData of paged lists. Both the factory's load
 * state and each new list are observed forever, and createAndPushViewState folds them into one
 * view state. An Rx stream from the store invalidates the current source on the main thread, which
 * makes the paging builder load a fresh list. isRefreshing is shared by the observers and
 * refreshScaRequests, and onCleared must detach both forever-observers.
 */
package fr.solbera.security.scarequests

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.security.models.ScaRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ScaRequestsViewModel(
    private val securityStore: SecurityStore
) : BaseViewModel<ScaRequestsViewState, Unit, Unit>() {

    /**
     * Set by refreshScaRequests and cleared only when a success or failure state becomes a view
     * state; while it is set, further refresh calls are ignored.
     */
    private var isRefreshing = false

    // DataSourceFactory for the paged list
    private val scaRequestsDataSourceFactory: StatefulDataSourceFactory<Int, ScaRequest, SecurityStore.ScaRequestsSource> =
            securityStore.createScaRequestsDataSourceFactory()
    /**
     * Only failures are pushed from here; loading and success reach the screen when the next paged
     * list arrives at scaRequestsObserver.
     */
    private val scaRequestsDataSourceFactoryStateObserver = Observer<State> { state ->
        if (state is State.Failure) {
            createAndPushViewState()
        }
    }

    // Initialize live data to fetch the paged list
    private val scaRequestsLiveData: LiveData<PagedList<ScaRequest>> =
            with(LivePagedListBuilder(
                    scaRequestsDataSourceFactory, PagedList.Config.Builder()
                    .setPageSize(20)
                    .setEnablePlaceholders(false)
                    .build()))
            {
                // Pages are keyed by Int and the first load starts at key 0, with pages of 20
                // items and no placeholders for rows not yet loaded.
                setInitialLoadKey(0)
                build()
            }

    /**
     * Holds the latest list from the paging LiveData; it stays null until the first list arrives.
     */
    private var scaRequests: PagedList<ScaRequest>? = null
    private val scaRequestsObserver = Observer<PagedList<ScaRequest>> { list ->
        scaRequests = list
        createAndPushViewState()
    }

    init {
        // Loading is pushed first, so the screen has a state before any observer fires.
        pushViewState(ScaRequestsViewState.Loading)

        scaRequestsDataSourceFactory.state.observeForever(scaRequestsDataSourceFactoryStateObserver)
        scaRequestsLiveData.observeForever(scaRequestsObserver)

        // Each emission invalidates the current data source; when no source exists yet, the null
        // check skips it.
        securityStore.refreshScaRequestsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { scaRequestsDataSourceFactory.currentSource?.invalidate() }
                )
                .addTo(compositeDisposable)

        // Asks the store for a refresh once both observers and the subscription are in place.
        securityStore.refreshScaRequests()
    }

    /**
     * A null factory state counts as Loading. While loading, a non-empty list stays on screen with
     * the current refreshing flag, and an empty or missing list shows Loading instead. Example:
     * with 5 rows shown and a refresh running, a Loading state gives ScaRequests(list, true).
     */
    private fun createAndPushViewState() {
        (scaRequestsDataSourceFactory.state.value ?: State.Loading).let { dataSourceState ->
            when (dataSourceState) {
                State.Loading -> {
                    when {
                        (scaRequests != null && scaRequests!!.isNotEmpty()) -> {
                            // already loaded but fetching records
                            pushViewState(ScaRequestsViewState.ScaRequests(scaRequests, isRefreshing))
                        }
                        scaRequests != null                                 -> {
                            pushViewState(ScaRequestsViewState.Loading)
                        }
                        else                                                -> {
                            pushViewState(ScaRequestsViewState.Loading)
                        }
                    }
                }
                State.Success -> {
                    isRefreshing = false
                    // The list pushed here can still be null if the state turns to success before
                    // any list arrives.
                    pushViewState(ScaRequestsViewState.ScaRequests(scaRequests, isRefreshing))
                }
                is State.Failure -> {
                    isRefreshing = false
                    pushViewState(ScaRequestsViewState.Error)
                }
            }.exhaustive
        }
    }

    /**
     * Forever-observers are not bound to a lifecycle, so they are removed here so they do not
     * outlive the view model.
     */
    override fun onCleared() {
        super.onCleared()
        scaRequestsDataSourceFactory.state.removeObserver(scaRequestsDataSourceFactoryStateObserver)
        scaRequestsLiveData.removeObserver(scaRequestsObserver)
    }

    fun refreshScaRequests() {
        // A second call made while a refresh is running does nothing.
        if (isRefreshing) return

        isRefreshing = true
        // When data is already shown, the list stays on screen flagged as refreshing instead of
        // falling back to Loading.
        if (scaRequestsDataSourceFactory.state.value == State.Success) {
            pushViewState(ScaRequestsViewState.ScaRequests(scaRequests, isRefreshing))
        } else {
            createAndPushViewState()
        }
        securityStore.refreshScaRequests()
    }

}
