/*
 * Gives view models four LiveData streams: view state, a loading flag, navigation events and
 * action events. Subclasses push into them from any thread. Two execute overloads run background
 * work, one as coroutines in viewModelScope and one as RxJava Singles held in a
 * CompositeDisposable. By default both deliver results on the main thread. Clearing the view model
 * disposes the Rx subscriptions, and viewModelScope cancels the coroutines.
 */
package fr.solbera.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import fr.solbera.core.utils.Event

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel<ViewState, NavigationEvent, ActionEvent> : ViewModel() {

    /**
     * Holds every subscription made by the Single overload of execute, so that onCleared can
     * dispose them all together.
     */
    protected val compositeDisposable = CompositeDisposable()

    private val loadingStateLiveData = MutableLiveData<Boolean>()
    private val viewStateLiveData = MutableLiveData<ViewState>()
    private val navigationLiveData = MutableLiveData<Event<NavigationEvent>>()
    private val actionLiveData = MutableLiveData<Event<ActionEvent>>()

    override fun onCleared() {
        super.onCleared()

        compositeDisposable.dispose()
    }

    fun viewStates(): LiveData<ViewState> = viewStateLiveData

    fun navigationEvents(): LiveData<Event<NavigationEvent>> = navigationLiveData

    fun actionEvents(): LiveData<Event<ActionEvent>> = actionLiveData

    fun loadingStates(): LiveData<Boolean> = loadingStateLiveData

    protected fun pushLoadingState(isLoading: Boolean) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, observers see only the last one.
        loadingStateLiveData.postValue(isLoading)
    }

    fun pushViewState(viewState: ViewState) {
        viewStateLiveData.postValue(viewState)
    }

    protected fun pushNavigationEvent(navigationEvent: NavigationEvent) {
        navigationLiveData.postValue(Event(navigationEvent))
    }

    fun pushActionEvent(actionEvent: ActionEvent) {
        actionLiveData.postValue(Event(actionEvent))
    }

    /**
     * Runs [request] on [inDispatcher] and delivers its result, or any error thrown
     * while requesting or handling the result, on [outDispatcher].
     */
    fun <T> execute(
        request: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: ((e: Throwable) -> Unit)? = null,
        inDispatcher: CoroutineContext = Dispatchers.IO,
        outDispatcher: CoroutineContext = Dispatchers.Main
    ) {
        // Launching in viewModelScope cancels the work when the view model is cleared.
        viewModelScope.launch(inDispatcher) {
            try {
                val result = request()

                withContext(outDispatcher) {
                    onSuccess(result)
                }
            } catch (e: Throwable) {
                withContext(outDispatcher) {
                    // With no onError given, failures are dropped without notice.
                    onError?.invoke(e)
                }
            }
        }
    }

    fun <T : Any> execute(request: Single<T>, onSuccess: (t: T) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        // Only observation moves to the main thread. The request runs on the scheduler the Single
        // already carries, or on the subscribing thread if it has none.
        val disposable = request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess) { onError?.invoke(it) }

        disposable.addTo(compositeDisposable)
    }
}
