/*
 * Lets the user set one card limit. It first shows the limit item it was given. It then sends the
 * new amount to the wallet store and, on the UI scheduler, either shows an error or closes with
 * the returned card and the updated limit item. The loading state is switched on before the
 * request and off in both outcomes.
 */
package fr.solbera.wallet.limit.manage.amount

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.wallet.limit.model.LimitViewItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal

class CardLimitAmountViewModel(
    private val walletStore: WalletStore,
    private val limitViewItem: LimitViewItem,
    private val walletCardId: Long,
    private val analyticsManager: AnalyticsManager,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<CardLimitAmountViewState, CardLimitAmountNavigationEvent, CardLimitAmountActionEvent>() {

    /**
     * Pushes the starting state right away, so the screen shows the limit being edited before any
     * request is made.
     */
    init {
        pushViewState(
            CardLimitAmountViewState.CardLimitAmount(
                limitViewItem = limitViewItem
            )
        )
    }

    /**
     * Each call starts a new request, and its subscription is added to compositeDisposable.
     */
    fun onAmountChanged(newLimitValue: BigDecimal) {
        pushLoadingState(true)
        // Only the argument that matches the limit item's subtype gets the new value, because
        // takeIf returns null for the other four. For example, with a PaymentDailyLimit, only
        // limitPaymentDay carries newLimitValue.
        walletStore.updateCardLimits(
            walletCardId = walletCardId,
            limitAtmWeek = newLimitValue.takeIf { limitViewItem is LimitViewItem.AtmWeekLimit },
            limitPaymentWeek = newLimitValue.takeIf { limitViewItem is LimitViewItem.PaymentWeeklyLimit },
            limitPaymentDay = newLimitValue.takeIf { limitViewItem is LimitViewItem.PaymentDailyLimit },
            limitPaymentMonth = newLimitValue.takeIf { limitViewItem is LimitViewItem.PaymentMonthlyLimit },
            limitPaymentAll = newLimitValue.takeIf { limitViewItem is LimitViewItem.PaymentAllLimit }
        ).observeOn(schedulerProvider.ui()).subscribeBy(
            onError = {
                pushLoadingState(false)
                pushViewState(CardLimitAmountViewState.Error(it))
            },
            onSuccess = {
                analyticsManager.validateVirtualCardSettings()
                pushLoadingState(false)
                pushNavigationEvent(
                    CardLimitAmountNavigationEvent.Close(
                        walletCard = it,
                        limitViewItem = limitViewItem.copyWithSelectedValue(newLimitValue)
                    )
                )
            }
        ).addTo(compositeDisposable)
    }
}
