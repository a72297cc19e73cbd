/*
 * Prefills a PaymentMethod view state for subscribing to an offer, submits the entered details,
 * and turns each outcome into an action or navigation event. On creation it reads stored billing
 * informations, falling back to the active company's address and first bank account when there are
 * none. validateSubscription saves billing details, switches the subscription and posts the upsell
 * wallet request in that order. onCloseScreenClicked posts the same request flagged as aborted
 * before closing. Every subscription is added to compositeDisposable.
 */
package fr.solbera.subscription.offerpaymentmethod

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.BillingInformation
import fr.solbera.core.model.BillingInformationBankAccount
import fr.solbera.core.model.Offer
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.banks.BankStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class OfferPaymentMethodViewModel(
    private val userStore: UserStore,
    bankStore: BankStore,
    private val analyticsManager: AnalyticsManager,
    private val offer: Offer,
    private val previousOfferCode: String? = null,
    private val appSource: UpsellWalletRequestAppSource,
    private val isScreenLockedOnCurrentOffer: Boolean,
) : BaseViewModel<OfferPaymentMethodViewState, OfferPaymentMethodNavigationEvent, OfferPaymentMethodActionEvent>() {
    init {
        analyticsManager.openOfferPaymentMethod()

        // Unlike the other calls here, no schedulers are set on this chain, so it runs and
        // delivers on whatever threads getBillingInformations uses.
        userStore
            .getBillingInformations()
            .subscribeBy(
                onError = { pushActionEvent(OfferPaymentMethodActionEvent.Error(it)) },
                onSuccess = { billingInformations ->
                    if (billingInformations.isNotEmpty()) {
                        // Only the first stored billing information is used; any others are
                        // ignored.
                        val billingInformation = billingInformations.first()
                        pushViewState(
                            OfferPaymentMethodViewState.PaymentMethod(
                                iban = billingInformation.bankAccount.iban,
                                bic = billingInformation.bankAccount.bic,
                                street = billingInformation.street,
                                postalCode = billingInformation.postalCode,
                                city = billingInformation.city,
                            ),
                        )
                    } else {
                        // No billing information yet: prefill from the active company and its first bank account
                        Observables
                            .combineLatest(
                                userStore.activeCompanyObservable(),
                                bankStore.bankAccountsStream(),
                            ) { activeCompany, loadableBankAccounts ->
                                when (loadableBankAccounts) {
                                    is Lre.Loading -> Unit
                                    is Lre.Result -> {
                                        // combineLatest runs once both sources have emitted and
                                        // again on each later emission, so this state can be
                                        // pushed several times. An empty account list or a null
                                        // company leaves the matching fields null. Loading pushes
                                        // nothing, and Error arrives as a value, so the stream
                                        // keeps running after reporting it.
                                        pushViewState(
                                            OfferPaymentMethodViewState.PaymentMethod(
                                                iban = loadableBankAccounts.result.firstOrNull()?.iban,
                                                bic = loadableBankAccounts.result.firstOrNull()?.bic,
                                                street = activeCompany.company?.street,
                                                postalCode = activeCompany.company?.postalCode,
                                                city = activeCompany.company?.city,
                                            ),
                                        )
                                    }

                                    is Lre.Error -> pushActionEvent(OfferPaymentMethodActionEvent.Error(loadableBankAccounts.throwable))
                                }
                            }
                            .subscribeBy(onError = { pushActionEvent(OfferPaymentMethodActionEvent.Error(it)) })
                            .addTo(compositeDisposable)
                    }
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * The previous offer code comes from the user's feature permissions, not from the constructor
     * parameter. The screen closes only when the request completes; on failure an Error event is
     * pushed instead.
     */
    fun onCloseScreenClicked() {
        userStore
            .postUpsellWalletRequest(
                previousOfferCode = userStore.featuresPermissions.subscription.offer,
                currentOfferCode = offer.code,
                appSource = appSource,
                aborted = true,
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { pushActionEvent(OfferPaymentMethodActionEvent.Error(it)) },
                onComplete = { pushNavigationEvent(OfferPaymentMethodNavigationEvent.CloseScreen) },
            )
            .addTo(compositeDisposable)
    }

    fun validateSubscription(
        iban: String,
        street: String,
        postalCode: String,
        city: String,
    ) {
        // The user and its email must both be non-null, or the !! operators throw before any
        // request is made; the email becomes the single entry of the list.
        val billingInformation =
            BillingInformation(
                BillingInformationBankAccount(iban),
                street,
                postalCode,
                city,
                listOf(userStore.user!!.email!!),
            )

        // andThen runs the three steps one after another, each starting only after the previous
        // one completes. A failure skips the rest: a rejected billing update means
        // updateSubscription is never called and no upsell request is sent.
        userStore
            .updateBillingInformation(billingInformation)
            .andThen(userStore.updateSubscription(offer))
            .andThen(
                userStore.postUpsellWalletRequest(
                    previousOfferCode,
                    offer.code,
                    appSource,
                ),
            )
            .subscribeBy(
                onError = {
                    if (!isScreenLockedOnCurrentOffer) {
                        // Failure analytics are logged only when the screen is not locked on the
                        // current offer; the Error event is pushed in both cases.
                        analyticsManager.subscribeToOfferError()
                    }
                    pushActionEvent(OfferPaymentMethodActionEvent.Error(it))
                },
                onComplete = {
                    if (isScreenLockedOnCurrentOffer) {
                        // A locked screen stays open and only confirms with a snackbar; otherwise
                        // success is logged and the user moves on to the upsell wallet screen.
                        pushActionEvent(OfferPaymentMethodActionEvent.ShowLockedOfferPaymentMethodValidatedSnackbar)
                    } else {
                        analyticsManager.subscribeToOffer()
                        pushNavigationEvent(OfferPaymentMethodNavigationEvent.GoToUpsellToWalletScreen)
                    }
                },
            )
            .addTo(compositeDisposable)
    }
}
