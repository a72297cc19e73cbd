/*
 * Activates an ordered wallet card with the token the user typed, reporting progress as view
 * states and success as a navigation event. validate fetches the wallet cards once and picks the
 * first ordered card. It then sends that card's id with the token to WalletStore.activateCard. On
 * success it refreshes the user and home data before pushing NextScreen.
 */
package fr.solbera.wallet.activation

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCardActivation
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ActivateCardTokenViewModel(
    private val userStore: UserStore,
    private val homeStore: HomeStore,
    private val walletStore: WalletStore,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<
        ActivateCardTokenViewState,
        ActivateCardTokenNavigationEvent,
        Unit>() {

    /**
     * Set while the cards are fetched and read when NextScreen is pushed; for example, two wallet
     * cards give true and one gives false.
     */
    var isRenewedCard: Boolean = false

    init {
        // Starts in Activate, so a new observer first sees the non-loading screen.
        pushViewState(ActivateCardTokenViewState.Activate)
    }

    fun validate(token: String) {
        if (token.length == 9) {
            // Loading is pushed before the request starts, and the result callbacks are moved to
            // the UI scheduler before they push any state.
            pushViewState(ActivateCardTokenViewState.Loading)
            // If no card is ordered, first throws inside flatMap; RxJava routes that to onError,
            // which pushes an Error state.
            walletStore.getWalletCardsOnce()
                .flatMap { walletCards ->
                    isRenewedCard = walletCards.size > 1
                    // Activate the first card that has been ordered
                    val orderedWalletCard =
                        walletCards.first { walletCardEnvelope -> walletCardEnvelope.walletCard?.isOrdered == true }.walletCard!!

                    // The matched envelope's walletCard cannot be null, since first only matches
                    // envelopes whose walletCard has isOrdered true.
                    walletStore.activateCard(
                        WalletCardActivation(
                            id = orderedWalletCard.id,
                            confirmPublicToken = token
                        )
                    )
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to active card")
                        pushViewState(ActivateCardTokenViewState.Error(it))
                    },
                    onSuccess = {
                        Timber.d("Successfully activated card")
                        userStore.refreshUser()
                        homeStore.onWalletCardActivated()
                        pushNavigationEvent(ActivateCardTokenNavigationEvent.NextScreen(isRenewedCard))
                    }
                ).addTo(compositeDisposable)
        } else {
            // Tokens that are not exactly 9 characters never reach the store.
            pushViewState(ActivateCardTokenViewState.Error())
        }
    }
}
