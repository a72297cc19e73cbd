/*
 * Drives the accountant-requests home screen from the store's count stream. Construction logs the
 * analytics event, shows loading and subscribes once. Each Lre emission is turned into a loading
 * flag plus a view state. The subscription is kept in compositeDisposable, and
 * refreshAccountantRequestsCount only asks the store to reload, with results arriving through that
 * same subscription.
 */
package fr.solbera.accountantrequests.home

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.analytics.AnalyticsManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AccountantRequestsHomeViewModel(
    private val accountantRequestsStore: AccountantRequestsStore,
    analyticsManager: AnalyticsManager
) : BaseViewModel<AccountantRequestsHomeViewState, Unit, Unit>() {

    init {
        analyticsManager.openAccountantRequestsHome()

        // Loading is shown before subscribing, so the UI is busy until the first emission arrives.
        pushLoadingState(true)
        // onError ends the Rx subscription, while an Lre.Error emission leaves it open for later
        // refreshes.
        accountantRequestsStore.accountantRequestsCountStream()
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushLoadingState(false)
                    pushViewState(AccountantRequestsHomeViewState.Error)
                },
                onNext = { lreAccountantRequestsCount ->
                    when (lreAccountantRequestsCount) {
                        is Lre.Loading -> pushLoadingState(true)
                        is Lre.Result -> {
                            // The loading flag is cleared before the state is pushed, in every
                            // branch that carries a result or an error.
                            pushLoadingState(false)
                            pushViewState(AccountantRequestsHomeViewState.AccountantRequestsHome(lreAccountantRequestsCount.result))
                        }

                        is Lre.Error -> {
                            pushLoadingState(false)
                            pushViewState(AccountantRequestsHomeViewState.Error)
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Pushes no loading state itself and relies on the store emitting Lre.Loading on the observed
     * stream.
     */
    fun refreshAccountantRequestsCount() {
        accountantRequestsStore.refreshAccountantRequestsCount()
    }
}
