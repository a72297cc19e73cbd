/*
 * Loads a paged list of VATs for one VAT type and selected period, with optional search. It turns
 * the paging state into DashboardVatsViewState values. Each refresh builds a new data source
 * factory and a new LiveData, both observed forever. Their observers must be removed before they
 * are replaced and when the model is cleared. Both the state stream and the page stream call
 * createAndPushViewState, which picks the view state from the latest pages and state together.
 */
package fr.solbera.dashboards.detailvat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.DashboardVatDetailData
import fr.solbera.data.dashboards.models.Vat
import fr.solbera.data.dashboards.models.VatsType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DashboardVatsViewModel(
    private val dashboardsStore: DashboardsStore,
    private val vatsType: VatsType,
    private val selectedVatData: DashboardVatDetailData
) : BaseViewModel<DashboardVatsViewState, Any, Any>() {

    /**
     * True from onRefreshVats until the source reports success or failure. It blocks overlapping
     * pull-to-refresh requests.
     */
    private var isRefreshing = false

    /**
     * Null until the current LiveData delivers its first page, and reset on every refreshVats.
     */
    private var vats: PagedList<Vat>? = null

    val searchQuerySubject = PublishSubject.create<String>()
    var searchQuery = ""
        private set

    private var vatsDataSourceFactory: StatefulDataSourceFactory<Int, Vat, DashboardsStore.VatsSource>? = null
    private var vatsDataSourceFactoryStateObserver: Observer<State>? = null
    private var vatsLiveData: LiveData<PagedList<Vat>>? = null
    private var vatsObserver: Observer<PagedList<Vat>>? = null

    init {
        pushViewState(DashboardVatsViewState.Loading)

        // Typing "a" then "ab" within 500 ms yields one reload for "ab". Repeating the same query
        // after the debounce does not reload.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchQuery = it
                refreshVats()
            }.addTo(compositeDisposable)

        // The first load uses the empty query, so the model starts outside search mode.
        refreshVats()
    }

    private fun createAndPushViewState() {
        val vatsData = vats
        // Without a factory or state value, the code treats the state as Loading.
        val vatsState = vatsDataSourceFactory?.state?.value ?: State.Loading

        if (vatsState is State.Loading) {
            pushViewState(
                if (vatsData == null || vatsData.isEmpty()) {
                    DashboardVatsViewState.Loading
                } else {
                    DashboardVatsViewState.DashboardVats(vatsData, isRefreshing)
                }
            )
        }

        if (vatsState is State.Success) {
            isRefreshing = false
            pushViewState(
                if ((vatsData == null || vatsData.isEmpty()) && isInSearchMode.not()) {
                    DashboardVatsViewState.NoVat
                } else if (vatsData == null || vatsData.isEmpty()) {
                    DashboardVatsViewState.NoSearchResult
                } else {
                    DashboardVatsViewState.DashboardVats(vatsData, isRefreshing)
                }
            )
        }

        if (vatsState is State.Failure) {
            isRefreshing = false
            // A failure with no exception still yields an Error state with a generic Exception.
            pushViewState(DashboardVatsViewState.Error(vatsState.exception ?: Exception()))
        }
    }

    private fun refreshVats() {
        // The old observers must be detached first, or the previous factory would keep pushing
        // states. The observers are assigned in the same call as the factory, so they are non-null
        // whenever the factory is.
        vatsDataSourceFactory?.state?.removeObserver(vatsDataSourceFactoryStateObserver!!)
        vatsLiveData?.removeObserver(vatsObserver!!)

        vats = null
        vatsDataSourceFactory =
            dashboardsStore.createVatsDataSourceFactory(vatsType, selectedVatData, searchQuery)
        vatsDataSourceFactoryStateObserver = Observer { createAndPushViewState() }
        vatsLiveData = LivePagedListBuilder(
            vatsDataSourceFactory!!,
            PagedList.Config.Builder().setPageSize(20).setEnablePlaceholders(false).build()
        ).setInitialLoadKey(0).build()
        vatsObserver = Observer {
            vats = it
            createAndPushViewState()
        }

        vatsDataSourceFactory?.state?.observeForever(vatsDataSourceFactoryStateObserver!!)
        vatsLiveData?.observeForever(vatsObserver!!)
    }

    val isInSearchMode: Boolean
        get() = searchQuery.isNotEmpty()

    fun onRefreshVats() {
        if (isRefreshing.not()) {
            Timber.d("Refresh vats")
            // The state is pushed with isRefreshing true before the current source is invalidated.
            // LivePagedListBuilder then builds a new source from the same factory.
            isRefreshing = true
            createAndPushViewState()
            vatsDataSourceFactory?.currentSource?.invalidate()
        }
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        // searchQuery is cleared at once, so isInSearchMode turns false before the debounced
        // reload. If the last debounced query was already empty, distinctUntilChanged drops it and
        // no reload happens.
        searchQuery = ""
        searchQuerySubject.onNext(searchQuery)
    }

    override fun onCleared() {
        // These observers were registered with observeForever, so they are not removed by any
        // lifecycle and must be detached here.
        vatsDataSourceFactory?.state?.removeObserver(vatsDataSourceFactoryStateObserver!!)
        vatsLiveData?.removeObserver(vatsObserver!!)
        super.onCleared()
    }
}
