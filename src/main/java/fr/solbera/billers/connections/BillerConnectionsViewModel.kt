/*
 * Turns the store's connection stream into screen states and pushes navigation and snackbar
 * events. Construction pushes Loading, subscribes on the UI scheduler, then requests a refresh.
 * The cached list and isRefreshing are shared state. pushBillersViewState always renders from
 * them, so each branch updates them before calling it.
 */
package fr.solbera.billers.connections

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.billers.BillersStore
import fr.solbera.data.billers.models.BillerConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class BillerConnectionsViewModel(
    private val billersStore: BillersStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<BillerConnectionsViewState, BillerConnectionsNavigationEvent, BillerConnectionsActionEvent>() {

    /**
     * Set only by a user refresh and cleared on every Result or Error; the refresh in init leaves
     * it false.
     */
    private var isRefreshing = false
    private var billerConnections: List<BillerConnection> = listOf()
    /**
     * Cleared after the first Result whatever its content, so the reassurance modal can open at
     * most once per view model.
     */
    private var firstOpen = true

    init {
        pushViewState(BillerConnectionsViewState.Loading)

        billersStore.billerConnectionsStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = { pushViewState(BillerConnectionsViewState.Error) },
                onNext = { lre ->
                    when (lre) {
                        is Lre.Loading -> {
                            // A Loading that carries an earlier list keeps showing that list
                            // instead of the Loading state.
                            val previousResult = lre.previousResult

                            if (previousResult == null) {
                                pushViewState(BillerConnectionsViewState.Loading)
                            } else {
                                billerConnections = previousResult
                                pushBillersViewState()
                            }
                        }

                        is Lre.Result -> {
                            billerConnections = lre.result
                            isRefreshing = false
                            pushBillersViewState()
                            // For example, an empty first Result opens the modal, but an empty
                            // list after a deletion does not.
                            if (billerConnections.isEmpty() && firstOpen) {
                                openBillersReassuranceScreen()
                            }
                            firstOpen = false
                        }

                        is Lre.Error -> {
                            isRefreshing = false
                            pushViewState(BillerConnectionsViewState.Error)
                        }
                    }
                }
            ).addTo(compositeDisposable)

        billersStore.refreshBillerConnections()
    }

    fun refreshBillerConnections() {
        isRefreshing = true
        billersStore.refreshBillerConnections()
    }

    fun deleteBillerConnection(billerConnection: BillerConnection) {
        // Success pushes no list itself, so the screen leaves Loading only when the stream emits
        // again.
        pushViewState(BillerConnectionsViewState.Loading)

        billersStore.deleteBillerConnection(
            billerId = billerConnection.biller.id,
            billerConnectionId = billerConnection.id,
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("Successfully deleted biller connection")
                    pushActionEvent(BillerConnectionsActionEvent.ShowBillerConnectionDeletedSuccessfullySnackbar)
                },
                { e ->
                    Timber.e(e, "Failed to delete biller connection")
                    // Failure restores the cached list, which the Loading push above had replaced.
                    pushBillersViewState()
                    pushActionEvent(BillerConnectionsActionEvent.ShowErrorSnackbar(e))
                }
            ).addTo(compositeDisposable)
    }

    fun onBillerConnectionSelected(billerConnection: BillerConnection) {
        // Taps on connections that are not desynced are ignored.
        if (billerConnection.isDesynced) {
            Timber.d("Biller connection is desynced")
            pushNavigationEvent(
                BillerConnectionsNavigationEvent.GoToEditBillerConnectionScreen(billerConnection)
            )
        }
    }

    fun openBillersScreen() {
        pushNavigationEvent(BillerConnectionsNavigationEvent.GoToBillersModal)
    }

    fun openBillersReassuranceScreen() {
        pushNavigationEvent(BillerConnectionsNavigationEvent.GoToBillersReassuranceModal)
    }

    /**
     * Renders the current cached list and refresh flag; callers must update billerConnections
     * first.
     */
    fun pushBillersViewState() {
        pushViewState(
            BillerConnectionsViewState.BillerConnections(
                billerConnections,
                isRefreshing
            )
        )
    }
}
