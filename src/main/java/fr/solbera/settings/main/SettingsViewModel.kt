/*
 * Runs the settings screen: it merges the user, the user's companies, the current offer and its
 * discount into one view state, and switches the active company on request. The init block
 * subscribes to four user-store streams and caches their values in private fields.
 * createAndPushViewState builds a Settings state from those fields and from getters that query the
 * store on each read. selectCompany and updateIsCompaniesSpinnerOpen reuse that state or navigate
 * away afterwards.
 */
package fr.solbera.settings.main

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.model.Discount
import fr.solbera.core.model.Offer
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.wallet.WalletStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class SettingsViewModel(
    private val userStore: UserStore,
    private val walletStoreFactory: () -> WalletStore,
    private val homeSharedPreferences: HomeSharedPreferences,
    analyticsManager: AnalyticsManager,
) : BaseViewModel<SettingsViewState, SettingsNavigationEvent, Unit>() {
    /**
     * Throws at construction if the store holds no user, so a logged-in user is a precondition.
     * Until the first combined emission, this value is used.
     */
    private var user = userStore.user!!
    /**
     * Read only when a Settings state is built. Changing it directly does not push a new state;
     * updateIsCompaniesSpinnerOpen does.
     */
    var isCompaniesSpinnerOpen = false
    private var companies: List<CompanyShort> = listOf()
    private var offer: Offer? = null
    private var discount: Discount? = null

    init {
        analyticsManager.openSettings()

        // combineLatest waits until all four sources have emitted once, then reruns the combiner
        // on every later emission. The combiner pushes states itself and returns Unit.
        Observables
            .combineLatest(
                userStore.userObservable().filter { it.user != null }.map { it.user!! },
                userStore.companiesShortStream(),
                userStore.currentOfferStream(),
                userStore.getCurrentOfferDiscount().toObservable(),
            ) { user, companies, offer, discount ->
                // Nothing is pushed while either stream is still loading
                when (companies) {
                    is Lre.Loading -> Unit
                    is Lre.Result -> when (offer) {
                        is Lre.Loading -> Unit
                        is Lre.Result -> {
                            this.user = user
                            // Drops the active company from the switchable list. For example, with
                            // ids 1, 2 and 3 and activeCompanyId 2, only 1 and 3 remain.
                            this.companies = companies.result.filter { it.id != user.activeCompanyId }
                            this.offer = offer.result.offer
                            this.discount = discount.discount
                            createAndPushViewState()
                        }

                        is Lre.Error -> pushViewState(SettingsViewState.Error(offer.throwable))
                    }

                    is Lre.Error -> pushViewState(SettingsViewState.Error(companies.throwable))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { pushViewState(SettingsViewState.Error(it)) },
            )
            .addTo(compositeDisposable)

        // Runs after the combined subscription is attached.
        userStore.refreshUser()
    }

    private fun createAndPushViewState() {
        pushViewState(
            SettingsViewState.Settings(
                user = user,
                isCompaniesSpinnerOpen = isCompaniesSpinnerOpen,
                companies = companies,
                companyLogoUrl = companyLogoUrl,
                featuresPermissions = featuresPermissions,
                offer = offer,
                discount = discount,
            ),
        )
    }

    /**
     * Re-read from the store on each access and throws if there is no active company.
     * companyLogoUrl reads it twice.
     */
    private val company
        get() = userStore.getActiveCompany()!!

    private val companyLogoUrl
        get() = if (company.logo != null) userStore.getLogoUrlForCompany(company) else null

    private val featuresPermissions
        get() = userStore.featuresPermissions

    /**
     * Loading is pushed at once. A WalletStore is created only inside flatMap, so the wallet is
     * fetched only after the company update succeeds. A failure at either step pushes Error.
     */
    fun selectCompany(companyId: Long) {
        pushViewState(SettingsViewState.Loading)
        userStore.updateUserActiveCompany(companyId)
            .flatMap { walletStoreFactory().getWalletOnce() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Select company")
                // Only resets the flag. The screen sees it closed the next time a Settings state
                // is built.
                isCompaniesSpinnerOpen = false
            }
            .subscribeBy(
                onError = {
                    Timber.d("Select company failed")
                    pushViewState(SettingsViewState.Error(it))
                },
                onSuccess = { wallet ->
                    Timber.d("Select company successful")
                    homeSharedPreferences.setShowVatValidationRequestDialog(true)
                    homeSharedPreferences.setShowWalletCardBlockedDialog(true)
                    homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)
                    homeSharedPreferences.setShowTaxRegimeScreen(true)

                    when {
                        // Checks run in order. Pending legal acceptance wins over FATCA, and the
                        // main screen is the fallback.
                        userStore.legalInformations.mustAcceptLegalInformations() ->
                            pushNavigationEvent(SettingsNavigationEvent.GoToAcceptLegalInformationsScreen)

                        // Reads the active company after the update, and throws if none is set.
                        userStore.getActiveCompany()!!.hasWallet() && wallet.fatcaPending ->
                            pushNavigationEvent(SettingsNavigationEvent.GoToAcceptFATCAScreen)

                        else ->
                            pushNavigationEvent(SettingsNavigationEvent.GoToMainScreen)
                    }
                },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Rebuilds from cached fields. If called before the first combined emission, companies is
     * empty and offer and discount are null.
     */
    fun updateIsCompaniesSpinnerOpen(isOpen: Boolean) {
        this.isCompaniesSpinnerOpen = isOpen
        createAndPushViewState()
    }
}
