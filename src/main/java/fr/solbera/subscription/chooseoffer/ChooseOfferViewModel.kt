/*
 * Logs that the offers screen opened, then loads the current offer discount on an IO thread and,
 * back on the main thread, pushes it as a ChooseOffer view state, or pushes an Error action event
 * if loading fails.
 */
package fr.solbera.subscription.chooseoffer

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.data.analytics.AnalyticsManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class ChooseOfferViewModel(
    userStore: UserStore,
    analyticsManager: AnalyticsManager,
) : BaseViewModel<ChooseOfferViewState, Unit, ChooseOfferActionEvent>() {
    init {
        analyticsManager.openOffers()

        // Adding the subscription to compositeDisposable keeps it tracked with the view model's
        // other work.
        userStore
            .getCurrentOfferDiscount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { pushActionEvent(ChooseOfferActionEvent.Error(it)) },
                onSuccess = { pushViewState(ChooseOfferViewState.ChooseOffer(it.discount)) },
            )
            .addTo(compositeDisposable)
    }
}
