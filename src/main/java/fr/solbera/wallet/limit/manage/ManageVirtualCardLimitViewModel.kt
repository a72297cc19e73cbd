/*
 * Fetches five card-limit configuration keys from the wallet store on creation, then turns the
 * card's totals and limits plus the configured maximums into a list of limit items pushed as view
 * state. The loading flag is raised before the fetch and cleared on both success and failure. A
 * failed fetch becomes an Error state. onLimitChanged swaps in the updated card, emits a success
 * event and rebuilds the list from the already loaded config, so it relies on the fetch having
 * succeeded first.
 */
package fr.solbera.wallet.limit.manage

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.wallet.limit.model.LimitViewItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ManageVirtualCardLimitViewModel(
        private var walletCard: WalletCard,
        walletStore: WalletStore,
        schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ManageCardLimitViewState, Unit, ManageCardLimitActionEvent>() {

    /**
     * Assigned only in the fetch success callback. Building items before then would read an
     * uninitialised lateinit.
     */
    private lateinit var walletConfig: WalletConfig
    private lateinit var limitItems: List<LimitViewItem>

    init {
        // consume walletstore config
        pushLoadingState(true)
        // Results are observed on the UI scheduler before any state is pushed. The subscription is
        // added to compositeDisposable.
        walletStore.getWalletConfig(
                listOf(
                        "user.cards_limit_payment_day",
                        "user.cards_limit_payment_week",
                        "user.cards_limit_payment_month",
                        "user.cards_limit_payment_all",
                        "user.cards_limit_atm_week"
                )
        )
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onSuccess = {
                            pushLoadingState(false)
                            walletConfig = it
                            createAndPushViewState()
                        },
                        onError = {
                            pushLoadingState(false)
                            pushViewState(ManageCardLimitViewState.Error(it))
                        }
                ).addTo(compositeDisposable)
    }

    /**
     * A card with a global limit of 500 yields one item. A null or zero global limit yields
     * per-period items instead.
     */
    private fun buildLimitItems() {
        // A non-zero global limit replaces all the other limits
        if (walletCard.limitPaymentAll != null && walletCard.limitPaymentAll!!.signum() != 0) {
            // The double-bang operators require the all-time total and the config maximum to be
            // non-null whenever a global limit is set.
            limitItems = listOf(
                    LimitViewItem.PaymentAllLimit(walletCard.totalPaymentAll!!, walletCard.limitPaymentAll!!, walletConfig.userWallet!!.cardsLimitPaymentAll!!)
            )
            return
        }

        // Only physical cards get an ATM item. For virtual cards it is null, and listOfNotNull
        // then drops it.
        val atmWeekLimitItem = if (walletCard.isPhysical) {
            LimitViewItem.AtmWeekLimit(walletCard.totalAtmWeek, walletCard.limitAtmWeek, walletConfig.userWallet!!.cardsLimitAtmWeek!!)
        } else null

        // The order is ATM (when present), then daily, weekly and monthly.
        limitItems =
                listOfNotNull(
                        atmWeekLimitItem,
                        LimitViewItem.PaymentDailyLimit(walletCard.totalPaymentDay!!, walletCard.limitPaymentDay!!, walletConfig.userWallet!!.cardsLimitPaymentDay!!),
                        LimitViewItem.PaymentWeeklyLimit(walletCard.totalPaymentWeek, walletCard.limitPaymentWeek, walletConfig.userWallet!!.cardsLimitPaymentWeek!!),
                        LimitViewItem.PaymentMonthlyLimit(walletCard.totalPaymentMonth!!, walletCard.limitPaymentMonth!!, walletConfig.userWallet!!.cardsLimitPaymentMonth!!)
                )
    }

    private fun createAndPushViewState() {
        buildLimitItems()
        pushViewState(ManageCardLimitViewState.ManageCardLimit(limitItems))
    }

    /**
     * The parameter shadows the property, so the card is stored through this. The success event is
     * pushed before the rebuilt state.
     */
    fun onLimitChanged(walletCard: WalletCard, limitViewItem: LimitViewItem) {
        this.walletCard = walletCard
        pushActionEvent(ManageCardLimitActionEvent.ShowSnackbarSuccess(limitViewItem, walletCard))
        createAndPushViewState()
    }
}
