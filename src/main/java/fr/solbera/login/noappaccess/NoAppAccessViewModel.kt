/*
 * Drives the screen shown when the user has no app access for the active company. On creation it
 * emits Loading, then turns each item of the user store's company stream into a view state.
 * selectCompany switches the active company, reloads the wallet, resets home prompts and emits a
 * navigation event. Both subscriptions are added to compositeDisposable.
 */
package fr.solbera.login.noappaccess

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Lre
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.wallet.WalletStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * The wallet store comes from a factory, so a new instance is built inside flatMap, after the
 * active company update has succeeded.
 */
class NoAppAccessViewModel(
    private val userStore: UserStore,
    private val walletStoreFactory: () -> WalletStore,
    private val homeSharedPreferences: HomeSharedPreferences,
    private val applicationIdentifier: ApplicationIdentifier
) : BaseViewModel<NoAppAccessViewState, NoAppAccessNavigationEvent, NoAppAccessActionEvent>() {

    /**
     * Holds the last company list received; it is read only to tell whether other companies exist.
     */
    private var companies: List<CompanyShort> = emptyList()

    /**
     * Read once at construction and never reassigned here, so the stream handler uses the
     * permissions as they were then.
     */
    private var featuresPermissions: FeaturesPermissions = userStore.featuresPermissions

    init {
        pushViewState(NoAppAccessViewState.Loading)

        userStore.companiesShortStream()
            .subscribeBy(
                onError = {
                    pushViewState(NoAppAccessViewState.Error)
                },
                onNext = {
                    when (it) {
                        is Lre.Loading -> {
                            pushViewState(NoAppAccessViewState.Loading)
                        }
                        is Lre.Result -> {
                            companies = it.result
                            val isLegacy = featuresPermissions.subscription.isLegacy

                            // true if at least one company has bank access
                            val hasAccess =
                                it.result.any { company ->
                                    if (company.id == userStore.user!!.activeCompany!!.id) featuresPermissions.hasBankAccess()
                                    else company.hasBankAccess
                                }

                            // The active company's access comes from the current feature
                            // permissions, not its own list flag. For example, if its flag is
                            // false but the permissions grant bank access, hasAccess is true.
                            if (applicationIdentifier.isAccountsApplication) {
                                // Access elsewhere means only this company is blocked; otherwise
                                // no listed company has access.
                                if (hasAccess) {
                                    pushViewState(
                                        NoAppAccessViewState.NoAppAccountsAccessForThisCompany(
                                            userStore.user!!.activeCompany!!.name!!,
                                            isLegacy
                                        )
                                    )
                                } else {
                                    pushViewState(
                                        NoAppAccessViewState.NoAppAccountsAccessForAllCompanies(
                                            userStore.user!!.activeCompany!!.name!!,
                                            isLegacy
                                        )
                                    )
                                }
                            } else {
                                // Outside the accounts app hasAccess is ignored, and
                                // hasOtherCompanies is true only for two or more companies, so a
                                // single company gives false.
                                pushViewState(
                                    NoAppAccessViewState.NoAppAccess(
                                        userStore.user!!.activeCompany!!.name!!,
                                        companies.size > 1,
                                        isLegacy
                                    )
                                )
                            }
                        }
                        is Lre.Error -> {
                            // A failed stream and an Lre.Error item end in the same Error state.
                            pushViewState(NoAppAccessViewState.Error)
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * After the company switch and wallet fetch succeed on the main thread, it re-enables four
     * home prompts and routes by priority: legal terms first, then FATCA when the company has a
     * wallet and the wallet is pending, else the main screen. A failure in either step shows
     * Error.
     */
    fun selectCompany(companyId: Long) {
        pushViewState(NoAppAccessViewState.Loading)

        userStore.updateUserActiveCompany(companyId)
            .flatMap { walletStoreFactory().getWalletOnce() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { Timber.d("Select company") }
            .subscribeBy(
                onSuccess = {
                    Timber.d("Select company successful")
                    homeSharedPreferences.setShowVatValidationRequestDialog(true)
                    homeSharedPreferences.setShowWalletCardBlockedDialog(true)
                    homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)
                    homeSharedPreferences.setShowTaxRegimeScreen(true)
                    if (userStore.legalInformations.mustAcceptLegalInformations()) {
                        pushNavigationEvent(NoAppAccessNavigationEvent.GoToAcceptLegalInformationsScreen)
                    } else if (userStore.getActiveCompany()!!.hasWallet() && it.fatcaPending) {
                        pushNavigationEvent(NoAppAccessNavigationEvent.GoToAcceptFATCAScreen)
                    } else {
                        pushNavigationEvent(NoAppAccessNavigationEvent.GoToMainScreen)
                    }
                },
                onError = {
                    pushViewState(NoAppAccessViewState.Error)
                }
            )
            .addTo(compositeDisposable)
    }
}
