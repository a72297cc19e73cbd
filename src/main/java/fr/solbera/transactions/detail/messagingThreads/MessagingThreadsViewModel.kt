/*
 * Builds the state of the messaging-thread list screen from two inputs: the paged list of threads
 * and the load state that the data source factory reports. Two forever-observers are registered in
 * init and removed in onCleared, and both lead into createAndPushViewState, which chooses Loading,
 * Error or MessagingThreads. The store's refresh stream invalidates the current data source so
 * paging reloads from the first key. onRefreshMessagingThreads sets isRefreshing, and it stays
 * true until a failure or a non-loading state is seen.
 */
package fr.solbera.transactions.detail.messagingThreads

import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.State
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.MessagingThread
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MessagingThreadsViewModel(
    private val bankStore: BankStore,
) : BaseViewModel<MessagingThreadsViewState, MessagingThreadsNavigationEvent, MessagingThreadsActionEvent>() {

    /**
     * Set only by onRefreshMessagingThreads and cleared on Failure or any non-Loading state; while
     * true, further refresh requests are ignored.
     */
    private var isRefreshing = false

    private var messagingThreads: PagedList<MessagingThread>? = null

    private val messagingThreadsDataSourceFactory = bankStore.createMessagingThreadsDataSourceFactory()

    /**
     * Only failures rebuild the view state here; other state changes show up when the paged list
     * itself emits.
     */
    private val messagingThreadsDataSourceFactoryStateObserver = Observer<State> { state ->
        if (state is State.Failure) {
            createAndPushViewState()
        }
    }

    /**
     * Pages of 20 threads without placeholders, starting at key 0.
     */
    private val messagingThreadsLiveData = LivePagedListBuilder(
        messagingThreadsDataSourceFactory,
        PagedList.Config.Builder()
            .setPageSize(20)
            .setEnablePlaceholders(false)
            .build()
    ).setInitialLoadKey(0).build()

    private val messagingThreadsObserver = Observer<PagedList<MessagingThread>> { messagingThreads ->
        this.messagingThreads = messagingThreads
        createAndPushViewState()
    }

    init {
        pushViewState(MessagingThreadsViewState.Loading)

        // observeForever is used because there is no lifecycle owner here, which is why onCleared
        // must remove both observers.
        messagingThreadsDataSourceFactory.state.observeForever(messagingThreadsDataSourceFactoryStateObserver)

        messagingThreadsLiveData.observeForever(messagingThreadsObserver)

        bankStore.refreshMessagingThreadsStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Invalidating makes the paged LiveData ask the factory for a new source and emit
                // a fresh list; the call is skipped while no source exists yet.
                messagingThreadsDataSourceFactory.currentSource?.invalidate()
            }
            .addTo(compositeDisposable)

        // Starts the first fetch right after the observers are in place, so its results are not
        // missed.
        bankStore.refreshMessagingThreads()
    }

    private fun createAndPushViewState() {
        val messagingThreads = messagingThreads
        // A state not yet set is treated as Loading.
        val state = messagingThreadsDataSourceFactory.state.value ?: State.Loading
        when (state) {
            is State.Failure -> {
                isRefreshing = false
                pushViewState(MessagingThreadsViewState.Error(state.exception))
            }
            is State.Loading -> {
                // While loading, an absent or empty list shows the spinner, but an already loaded
                // list stays on screen; for example, 20 threads remain visible with isRefreshing
                // true during a pull-to-refresh.
                if (messagingThreads == null || messagingThreads.isEmpty()) {
                    pushViewState(MessagingThreadsViewState.Loading)
                } else {
                    pushViewState(MessagingThreadsViewState.MessagingThreads(messagingThreads, isRefreshing))
                }
            }
            else -> {
                // Any other state ends the refresh, and an empty list is still pushed as
                // MessagingThreads rather than Loading.
                isRefreshing = false
                if (messagingThreads == null) {
                    pushViewState(MessagingThreadsViewState.Loading)
                } else {
                    pushViewState(MessagingThreadsViewState.MessagingThreads(messagingThreads, isRefreshing))
                }
            }
        }.exhaustive
    }

    override fun onCleared() {
        super.onCleared()
        messagingThreadsDataSourceFactory.state.removeObserver(messagingThreadsDataSourceFactoryStateObserver)
        messagingThreadsLiveData.removeObserver(messagingThreadsObserver)
    }

    fun onMessagingThreadSelected(messagingThread: MessagingThread) {
        pushNavigationEvent(MessagingThreadsNavigationEvent.GoToMessagingThreadScreen(messagingThread))
    }

    fun onRefreshMessagingThreads() {
        if (isRefreshing) return
        Timber.d("Refresh messaging threads")
        isRefreshing = true
        val messagingThreads = messagingThreads
        // With a list and no failure, the list is shown at once with the refresh flag; otherwise
        // the state is recomputed, and after a failure that pushes Error again and resets
        // isRefreshing to false before the store refresh runs.
        if (messagingThreads != null && messagingThreadsDataSourceFactory.state.value !is State.Failure) {
            pushViewState(MessagingThreadsViewState.MessagingThreads(messagingThreads, isRefreshing))
        } else {
            createAndPushViewState()
        }
        bankStore.refreshMessagingThreads()
    }
}
