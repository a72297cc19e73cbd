/*
 * Drives the screen where the user chooses how to create a virtual card. At construction it loads
 * the wallet config for a single key and keeps it for navigateToAmountScreen. It chooses the
 * authentication screen from whether a security code exists. It orders the card, optionally with a
 * limit, and on success notifies the home store before navigating to card management. Each request
 * raises the loading state and lowers it on success or error. Results are observed on the UI
 * scheduler, and subscriptions are held in compositeDisposable.
 */
package fr.solbera.wallet.manage.card.virtual.create.choice

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.wallet.limit.model.LimitViewItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal

class CreateVirtualCardChoiceTypeViewModel(
    private val accountRepository: AccountRepository,
    private val walletStore: WalletStore,
    private val homeStore: HomeStore,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<
        Unit,
        CreateVirtualCardChoiceTypeNavigationEvent,
        CreateVirtualCardChoiceTypeActionEvent
        >() {

    // Set only when the config load succeeds; after an error it stays uninitialized.
    private lateinit var walletConfig: WalletConfig

    init {
        pushLoadingState(true)
        // Only this one config key is requested; the amount screen reads its value later.
        walletStore.getWalletConfig(listOf("user.cards_limit_payment_all"))
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(CreateVirtualCardChoiceTypeActionEvent.ShowErrorSnackbar(it))
                    pushLoadingState(false)
                },
                onSuccess = {
                    walletConfig = it
                    pushLoadingState(false)
                }
            )
            .addTo(compositeDisposable)
    }
    fun authSecurityNavigation(limitViewItem: LimitViewItem? = null) {
        // A stored security code routes to the security-code screen; otherwise the password screen
        // is used. The limit item is forwarded unchanged either way.
        if (accountRepository.securityCode != null) {
            pushNavigationEvent(CreateVirtualCardChoiceTypeNavigationEvent.GoToAuthSecurityScreen(limitViewItem))
        } else {
            pushNavigationEvent(
                CreateVirtualCardChoiceTypeNavigationEvent.GoToPasswordAuthenticationScreen(
                    limitViewItem
                )
            )
        }
    }

    fun createCard(limitViewItem: LimitViewItem? = null) {
        pushLoadingState(true)
        // With no limit item, the order is sent with a null limit.
        walletStore.orderVirtualCard(limitViewItem?.limit)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushLoadingState(false)
                    pushActionEvent(
                        CreateVirtualCardChoiceTypeActionEvent.ShowErrorSnackbar(it)
                    )
                },
                onSuccess = { card ->
                    homeStore.onWalletFirstVirtualCardOrdered()
                    pushLoadingState(false)
                    pushNavigationEvent(CreateVirtualCardChoiceTypeNavigationEvent.GoToCardManagementScreen(walletCard = card))
                }
            )
            .addTo(compositeDisposable)
    }

    fun navigateToAmountScreen() {
        // Returns without navigating while the config is still loading or failed to load.
        if (!::walletConfig.isInitialized) return
        // A missing user wallet or missing value falls back to zero.
        val cardsLimitPaymentAll = walletConfig.userWallet?.cardsLimitPaymentAll ?: BigDecimal.ZERO
        // The same value fills all three limit fields; for example, 500 yields
        // PaymentAllLimit(500, 500, 500).
        pushNavigationEvent(
            CreateVirtualCardChoiceTypeNavigationEvent.GoToAmountScreen(
                LimitViewItem.PaymentAllLimit(
                    cardsLimitPaymentAll,
                    cardsLimitPaymentAll,
                    cardsLimitPaymentAll
                )
            )
        )
    }
}
