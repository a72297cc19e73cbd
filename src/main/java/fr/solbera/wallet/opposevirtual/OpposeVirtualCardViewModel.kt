/*
 * Opposes one wallet card through WalletStore and reports the outcome to the screen. A loading
 * flag is pushed on subscribe and cleared on either result, then the view gets an Error action
 * event with the throwable or a NextScreen navigation event. The subscription is added to
 * compositeDisposable from BaseViewModel.
 */
package fr.solbera.wallet.opposevirtual

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.data.wallet.WalletStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class OpposeVirtualCardViewModel(
    val walletCardId: Long,
    val walletStore: WalletStore,
    private val schedulerProvider: DefaultSchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<Unit, DefaultNavigationEvent, OpposeVirtualCardActionEvent>() {

    fun opposeCard() {
        walletStore.opposeCard(walletCardId)
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe { pushLoadingState(true) }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to oppose card")
                    pushLoadingState(false)
                    pushActionEvent(OpposeVirtualCardActionEvent.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully opposed card")
                    pushLoadingState(false)
                    pushNavigationEvent(DefaultNavigationEvent.NextScreen)
                }
            )
            .addTo(compositeDisposable)
    }
}
