/*
 * Keeps the billers list for the screen and turns it, with the current search text, into view
 * states. On creation it pushes Loading, loads the billers from the store, then pushes Billers or
 * Error. Search text sent to searchQuerySubject is debounced and applied on the main thread. Every
 * change rebuilds the state from the stored list, so loading and searching may finish in either
 * order.
 */
package fr.solbera.billers.billers

import fr.solbera.core.BaseViewModel
import fr.solbera.data.billers.BillersStore
import fr.solbera.data.billers.models.Biller
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BillersViewModel(billersStore: BillersStore) : BaseViewModel<BillersViewState, BillersNavigationEvent, Unit?>() {
    val searchQuerySubject = PublishSubject.create<String>()

    private var billers = listOf<Biller>()
    var isInSearchMode = false
    var searchQuery = ""
        private set

    fun openBillerForm(biller: Biller) {
        pushNavigationEvent(BillersNavigationEvent.GoToBillerForm(biller))
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        // An empty query restores the full list once the debounce passes.
        searchQuerySubject.onNext("")
        isInSearchMode = false
    }

    init {
        pushViewState(BillersViewState.Loading)

        billersStore.getBillers().subscribe({
            // Amazon Business is listed first
            billers = it.sortedBy { biller -> biller.name != "Amazon Business" }

            createAndPushViewState()
        }) {
            pushViewState(BillersViewState.Error(it))
        }.addTo(compositeDisposable)

        // A query must stay unchanged for 500 ms and differ from the last one applied before it
        // filters.
        searchQuerySubject
            .debounce(500L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchQuery = it
                createAndPushViewState()
            }.addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        // The match is a case-insensitive substring test, so an empty query matches every name.
        val billers = billers.filter {
            it.name.contains(searchQuery, ignoreCase = true)
        }

        pushViewState(
            when {
                // A blank but non-empty query such as "  " skips both branches and shows the
                // unfiltered list.
                searchQuery.isNotBlank() && billers.isEmpty() -> BillersViewState.NoSearchResult
                searchQuery.isNotBlank() -> BillersViewState.Billers(billers)
                else -> BillersViewState.Billers(this.billers)
            },
        )
    }
}
