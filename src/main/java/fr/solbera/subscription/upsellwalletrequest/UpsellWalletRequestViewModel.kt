/*
 * Runs the upsell wallet request screen. It logs the screen opening when created, then posts a
 * wallet request through `userStore` either as an aborted request when the user closes the screen
 * or with a phone number when the user validates one. Both paths push an `Error` action event on
 * failure and a `CloseScreen` navigation event on success, and keep their subscriptions in
 * `compositeDisposable`.
 */
package fr.solbera.subscription.upsellwalletrequest

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.data.analytics.AnalyticsManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UpsellWalletRequestViewModel(
    private val userStore: UserStore,
    private val analyticsManager: AnalyticsManager,
    private val previousOfferCode: String? = null,
    private val currentOfferCode: String? = null,
    private val appSource: UpsellWalletRequestAppSource,
) : BaseViewModel<Unit, UpsellWalletRequestNavigationEvent, UpsellWalletRequestActionEvent>() {

    /**
     * Runs once per view model instance, so the opening is logged only once even if the screen
     * redraws.
     */
    init {
        analyticsManager.openUpsellWalletRequest()
    }

    fun onCloseScreenClicked() {
        // This call ignores the constructor's `previousOfferCode`. It reads the current offer from
        // `featuresPermissions`, sends no phone number and marks the request aborted. On success
        // it closes with `true`, while validation closes with `false`.
        userStore.postUpsellWalletRequest(
            previousOfferCode = userStore.featuresPermissions.subscription.offer,
            appSource = appSource,
            aborted = true,
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    pushActionEvent(UpsellWalletRequestActionEvent.Error(throwable))
                },
                onComplete = {
                    pushNavigationEvent(UpsellWalletRequestNavigationEvent.CloseScreen(true))
                }
            ).addTo(compositeDisposable)
    }

    fun validatePhoneNumber(phoneNumber: String) {
        // Sends the offer codes given at construction, which may be null, along with the typed
        // number. The analytics event is logged only after the post completes.
        userStore.postUpsellWalletRequest(
            previousOfferCode = previousOfferCode,
            currentOfferCode = currentOfferCode,
            appSource = appSource,
            phoneNumber = phoneNumber,
            isFromUpsellWalletScreen = true,
        ).subscribeBy(
            onError = { throwable ->
                pushActionEvent(UpsellWalletRequestActionEvent.Error(throwable))
            },
            onComplete = {
                analyticsManager.requestUpsellWallet()
                pushNavigationEvent(UpsellWalletRequestNavigationEvent.CloseScreen(false))
            }
        ).addTo(compositeDisposable)
    }
}
