/*
 * Drives the track-card screen. On creation it loads the wallet's active physical card and turns
 * it into a list of track items, or into an error event. A later card-received tap reads the
 * company wallet status, then either shows a pending dialog or navigates to activation. Both
 * requests turn loading on before the call and off in either outcome. Their subscriptions are
 * added to the shared composite disposable so they are disposed with the view model.
 */
package fr.solbera.wallet.track

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.CompanyWalletStatus
import fr.solbera.wallet.track.model.TrackCardItem

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class TrackCardViewModel(
    private val walletStore: WalletStore,
    schedulerProvider: DefaultSchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<TrackCardViewState, TrackCardNavigationEvent, TrackCardActionEvent>() {

    init {
        pushLoadingState(true)
        // Results are observed on the UI scheduler before any state or event is pushed.
        walletStore.getWalletActivePhysicalCard()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushLoadingState(false)
                    pushActionEvent(TrackCardActionEvent.Error(it))
                },
                onSuccess = {
                    pushLoadingState(false)
                    if (it.walletCard == null) {
                        // A successful response with no card is reported as an error rather than
                        // shown as an empty list.
                        pushActionEvent(TrackCardActionEvent.Error(Throwable("Wallet card not found")))
                    } else {
                        pushViewState(
                            TrackCardViewState.TrackCard(
                                trackCardItems = TrackCardItem.buildTrackCardItems(walletCard = it.walletCard!!),
                            ),
                        )
                    }
                },
            ).addTo(compositeDisposable)
    }

    fun onCardReceivedClicked() {
        pushLoadingState(true)
        walletStore
            .getWalletConfig(listOf("company.status"))
            .toObservable()
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushLoadingState(false)
                    pushActionEvent(TrackCardActionEvent.Error(it))
                },
                onNext = { blendedConfig ->
                    pushLoadingState(false)
                    if (blendedConfig.companyWallet?.status == CompanyWalletStatus.WAITING_BUSINESS) {
                        // Only WAITING_BUSINESS blocks activation; a null company wallet or any
                        // other status leads to the activation screen.
                        pushActionEvent(TrackCardActionEvent.ShowWalletPendingDialog)
                    } else {
                        pushNavigationEvent(TrackCardNavigationEvent.GoToActivateCardScreen)
                    }
                },
            ).addTo(compositeDisposable)
    }

    fun openSupport() = pushNavigationEvent(TrackCardNavigationEvent.GoToContactSupportScreen)
}
