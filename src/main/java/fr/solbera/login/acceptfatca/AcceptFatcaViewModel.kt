/*
 * Loads the wallet onboarding at creation to decide whether the outside-EU declaration is
 * mandatory, and submits the FATCA answers for the active company. Every state change goes through
 * setViewState, which keeps the latest AcceptFatcaViewState so that each copy builds on the
 * previous one before it is pushed to observers. Results are observed on the UI scheduler, and
 * subscriptions are added to compositeDisposable. Success leads to a navigation event, and failure
 * to an Error action event.
 */
package fr.solbera.login.acceptfatca

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.AcceptFatca
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.wallet.WalletStore
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class AcceptFatcaViewModel(
    private val userStore: UserStore,
    walletStore: WalletStore,
    private val applicationIdentifier: ApplicationIdentifier,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<AcceptFatcaViewState, AcceptFatcaNavigationEvent, AcceptFatcaActionEvent>() {

    companion object {
        /**
         * A net income range equal to this value makes the outside-EU declaration mandatory
         * whatever the apeCode.
         */
        private const val MINIMUM_NET_INCOME_RANGE_500K = "500-*"
    }

    /**
     * Mirror of the last pushed state. Every change goes through setViewState, so each copy keeps
     * the fields set earlier.
     */
    private var viewState = AcceptFatcaViewState()

    init {
        // Loading is shown before the request starts and is cleared on both success and failure.
        setViewState(viewState.copy(showLoading = true))
        walletStore.getWalletOnboarding()
            .observeOn(schedulerProvider.ui())
            .subscribe({ walletOnboarding ->
                val outsideEuMandatory = if (walletOnboarding.lastNetIncomeRange == MINIMUM_NET_INCOME_RANGE_500K) {
                    true
                } else {
                    walletOnboarding.apeCode?.isFatcaOutsideEuMandatory == true
                }

                setViewState(
                    viewState.copy(
                        showLoading = false,
                        isOutsideEuMandatory = outsideEuMandatory
                    )
                )
            }, { t ->
                Timber.e(t, "Failed to get wallet onboarding")
                setViewState(
                    viewState.copy(
                        showLoading = false
                    )
                )
                pushActionEvent(AcceptFatcaActionEvent.Error)
            })
            .addTo(compositeDisposable)
    }

    private fun setViewState(viewState: AcceptFatcaViewState) {
        this.viewState = viewState
        pushViewState(viewState)
    }

    fun onOutsideEuChecked(checked: Boolean) {
        setViewState(viewState.copy(isOutsideEu = checked))
    }

    fun onPersonalTaxResidenceInFranceChecked(checked: Boolean) {
        setViewState(viewState.copy(isPersonalTaxResidenceInFrance = checked))
    }

    fun onUsPersonChecked(checked: Boolean) {
        setViewState(viewState.copy(isUsPerson = checked))
    }

    /**
     * The sanction answers default to null, so a caller that omits them sends null rather than
     * false.
     */
    fun acceptFatca(outsideEu: Boolean, economicSanctions: Boolean? = null, residentCountriesSanctions: Boolean? = null, involvedSanctions: Boolean? = null) {
        Timber.d("Accept FATCA")
        setViewState(
            viewState.copy(
                showLoading = true
            )
        )
        val fatca = AcceptFatca(
            activityOutsideEu = outsideEu,
            economicSanctions = economicSanctions,
            residentCountriesSanctions = residentCountriesSanctions,
            involvedSanctions = involvedSanctions
        )
        // An active company id is required; with none, the !! throws NullPointerException before
        // any request is made.
        userStore.acceptCompanyFatca(userStore.getActiveCompanyId()!!, fatca)
            .observeOn(schedulerProvider.ui())
            .subscribe({
                Timber.d("Successfully accepted FATCA")
                setViewState(
                    viewState.copy(
                        showLoading = false
                    )
                )
                // The accounts application continues to the phone-linking intro; any other
                // application goes straight to the main screen.
                if (applicationIdentifier.isAccountsApplication) {
                    pushNavigationEvent(AcceptFatcaNavigationEvent.GoToLinkPhoneIntroScreen)
                } else {
                    pushNavigationEvent(AcceptFatcaNavigationEvent.GoToMainScreen)
                }
            }, { t ->
                Timber.e(t, "Failed to accept FATCA")
                setViewState(
                    viewState.copy(
                        showLoading = false
                    )
                )
                // The failure is reported as a one-off action event rather than held in the view
                // state; loading is cleared first.
                pushActionEvent(AcceptFatcaActionEvent.Error)
            }).addTo(compositeDisposable)
    }

}
