/*
 * View model for the card-rename screen: it publishes the card as view state at construction, and
 * updateWalletCardName asks WalletStore to rename it. On success it turns loading off, records an
 * analytics event and emits ManageCardUpdated with the card returned by the store. On failure it
 * logs the error, emits a snackbar action and turns loading off.
 */
package fr.solbera.wallet.manage.card.virtual.settings

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.WalletCard
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ManageCardViewModel(
    private var walletCard: WalletCard,
    private val walletStore: WalletStore,
    private val analyticsManager: AnalyticsManager,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ManageCardViewState, ManageCardNavigationEvent, ManageCardActionEvent>() {

    init {
        createAndPushViewState()
    }

    private fun createAndPushViewState() {
        pushViewState(ManageCardViewState.ManageCard(walletCard))
    }

    fun updateWalletCardName(name: String) {
        // Loading is switched off again in both the success and the error branch.
        pushLoadingState(true)

        // Results are observed on the UI scheduler, so the state and event pushes below run there;
        // the subscription is kept in compositeDisposable.
        walletStore.updateCardName(
            walletCardId = walletCard.id,
            name = name
        )
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    pushLoadingState(false)
                    analyticsManager.validateVirtualCardSettings()
                    pushNavigationEvent(ManageCardNavigationEvent.ManageCardUpdated(walletCard = it))
                },
                onError = {
                    Timber.e(it)
                    pushActionEvent(ManageCardActionEvent.ShowErrorSnackBar(it))
                    pushLoadingState(false)
                }
            )
            .addTo(compositeDisposable)
    }
}
