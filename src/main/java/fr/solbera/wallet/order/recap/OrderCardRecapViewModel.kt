/*
 * Drives the card-order recap screen from the signed-in user's delivery address. On orderCard it
 * reads the wallet cards once, places the order with the PIN and address, then waits for one
 * emission of the current user before reporting success. The screen it navigates to depends on the
 * entry point, on whether the first existing card has expired, and on a feature permission. All
 * state changes pass through setViewState, which keeps the cached viewState and the pushed state
 * in step.
 */
package fr.solbera.wallet.order.recap

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.CardDeliveryAddress
import fr.solbera.data.wallet.models.toCardDeliveryAddress
import io.reactivex.rxkotlin.addTo

import timber.log.Timber

class OrderCardRecapViewModel(
    private val pinCode: String,
    private val isFromManageCard: Boolean,
    private val homeStore: HomeStore,
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<
        OrderCardRecapViewState,
        OrderCardRecapNavigationEvent,
        OrderCardRecapActionEvent
        >() {

    private var isCurrentCardExpired = false
    private val cardDeliveryAddress: CardDeliveryAddress
    private var viewState: OrderCardRecapViewState

    init {
        // Requires a signed-in user when the view model is built; a null user throws here.
        val currentUser = userStore.user!!
        cardDeliveryAddress = currentUser.toCardDeliveryAddress()
        viewState = OrderCardRecapViewState(cardDeliveryAddress)
        pushViewState(viewState)
    }

    // Later updates copy from this cached value, so each one changes only its own field and keeps
    // the rest.
    private fun setViewState(value: OrderCardRecapViewState) {
        viewState = value
        pushViewState(viewState)
    }

    fun openSupport() {
        pushNavigationEvent(OrderCardRecapNavigationEvent.GoToContactSupportScreen)
    }

    fun orderCard() {
        walletStore.getWalletCardsOnce()
            .flatMapCompletable { cards ->
                // Remember whether the card being replaced has expired, to pick the screen to go back to
                isCurrentCardExpired = cards.isNotEmpty() && cards.first().walletCard?.isExpired == true
                walletStore.orderCard(pinCode, cardDeliveryAddress)
            }
            .andThen(userStore.observeCurrentUser().ignoreElement())
            .doOnSubscribe {
                Timber.d("Order card")
                setViewState(viewState.copy(showLoading = true))
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Order card successful")
                    homeStore.onWalletCardOrdered()
                    setViewState(viewState.copy(showLoading = false))
                    // Branch order decides the target: coming from manage card with an expired
                    // first card goes to the wallet, and with a valid card or no card goes to
                    // manage card; otherwise it goes to the main screen if permitted, else to
                    // settings.
                    when {
                        isFromManageCard && isCurrentCardExpired ->
                            pushNavigationEvent(OrderCardRecapNavigationEvent.GoToWalletScreen)
                        isFromManageCard ->
                            pushNavigationEvent(OrderCardRecapNavigationEvent.GoToManageCardScreen)
                        userStore.featuresPermissions.hasAccessToAccountsHomeScreen() ->
                            pushNavigationEvent(OrderCardRecapNavigationEvent.GoToMainScreen)
                        else -> pushNavigationEvent(OrderCardRecapNavigationEvent.GoToSettingsScreen)
                    }
                },
                {
                    Timber.e(it, "Order card failed")
                    // On failure, loading is cleared and the error reaches the view as an action
                    // event, with no navigation.
                    setViewState(viewState.copy(showLoading = false))
                    pushActionEvent(OrderCardRecapActionEvent.OrderCardFailed(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun setIsAddressValidated(isAddressValidated: Boolean) {
        setViewState(viewState.copy(isAddressValidated = isAddressValidated))
    }
}
