/*
 * Builds the wallet screen's state by combining the wallet, adviser, active physical card,
 * filtered wallet config and onboarding FAQ streams, then turns the latest values into one view
 * state. Each combined wallet result is cached in private fields, which createAndPushViewState
 * reads to derive visibility flags and which showWalletCardSnackbarOrDialogIfNeeded reads to pick
 * at most one card alert. User actions either push navigation or action events, or reload data.
 * Onboarding completion and config refreshes re-enter createAndPushViewState with only the config
 * replaced.
 */
package fr.solbera.wallet.main

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.utils.Lre
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.home.preferences.HomeSharedPreferences
import fr.solbera.data.wallet.WalletSharedPreferences
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.CompanyWalletStatus
import fr.solbera.data.wallet.models.Wallet
import fr.solbera.data.wallet.models.WalletAdviser
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.data.wallet.models.WalletOnboardingFAQ
import fr.solbera.wallet.main.model.WalletOnboardingFAQItem
import fr.solbera.wallet.main.model.WalletOnboardingStepItem
import fr.solbera.wallet.main.model.WalletViewItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class WalletViewModel(
    private val walletStore: WalletStore,
    private val userStore: UserStore,
    private val firebaseStore: FirebaseStore,
    private val analyticsManager: AnalyticsManager,
    private val homeSharedPreferences: HomeSharedPreferences,
    private val walletSharedPreferences: WalletSharedPreferences
) : BaseViewModel<WalletViewState, WalletNavigationEvent, WalletActionEvent>() {

    /**
     * Empty wallet until the first Lre.Result arrives; every flag below reads it, so before that
     * the screen stays in its loading state.
     */
    private var wallet: Wallet = Wallet()
    private var walletCard: WalletCard? = null
    private var walletAdviser: WalletAdviser? = null
    private var walletConfig: WalletConfig? = null
    private var walletOnboardingFAQList: List<WalletOnboardingFAQ> = emptyList()

    /**
     * Sent unchanged by both the initial config request and refreshWalletConfig, so both return
     * the same config shape.
     */
    private val walletConfigFilters = listOf(
        "company.status",
        "user.cards_count",
        "user.cards_order_virtual",
        "company.is_creation"
    )

    /**
     * Public flags that are only read here; each suppresses its alert in
     * showWalletCardSnackbarOrDialogIfNeeded, otherwise the alert is pushed again on every wallet
     * result.
     */
    var hasDismissedWalletCardBlockedSnackbar: Boolean = false
    var hasDismissedWalletCardBlockedOnlinePaymentsSnackbar: Boolean = false
    var hasDismissedWalletCardStatusDialog: Boolean = false

    init {
        analyticsManager.openWallet()
        pushLoadingState(true)
        val walletStream = walletStore.walletStream()
        val adviserStream = walletStore.getWalletAdviser().toObservable()
        val activePhysicalCardStream =
            walletStore.getWalletActivePhysicalCard().toObservable()
        val walletConfigStream = walletStore.getWalletConfig(walletConfigFilters).toObservable()
        // Without the transfer permission a one-item empty list is used, so combineLatest still
        // has a value for this slot.
        val onboardingFAQ = if (userStore.featuresPermissions.hasAccessToWalletTransferFeature()) {
            walletStore.getWalletOnboardingFAQ().toObservable()
        } else {
            Observable.just(emptyList())
        }
        // combineLatest emits nothing until each of the five sources has emitted once, and then
        // re-runs the lambda whenever any source emits again.
        Observable.combineLatest(
            walletStream,
            adviserStream,
            activePhysicalCardStream,
            walletConfigStream,
            onboardingFAQ,
            { walletLre, adviserEnvelope, activePhysicalCardEnvelope, config, onboardingFAQList ->
                when (walletLre) {
                    is Lre.Loading -> Unit
                    is Lre.Result -> {
                        // Fields are assigned before createAndPushViewState and the alert check
                        // run, because both read these fields rather than the lambda arguments.
                        wallet = walletLre.result
                        walletCard = activePhysicalCardEnvelope.walletCard
                        walletAdviser = adviserEnvelope.adviser
                        walletConfig = config
                        walletOnboardingFAQList = onboardingFAQList
                        createAndPushViewState()
                        showWalletCardSnackbarOrDialogIfNeeded()
                    }
                    is Lre.Error -> createAndPushErrorViewState(walletLre.throwable)
                }
                Unit
            }).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = { throwable -> createAndPushErrorViewState(throwable) },
        ).addTo(compositeDisposable)
        // Runs after the combined subscription is in place.
        refreshWallet()
    }

    /**
     * Clears loading before showing the error, so an error also ends a loading state started by
     * finalizeOnboarding or refreshWalletConfig.
     */
    private fun createAndPushErrorViewState(throwable: Throwable) {
        Timber.e(throwable)
        pushLoadingState(false)
        pushViewState(
            WalletViewState.Error(
                company = company,
                companyLogoUrl = companyLogoUrl,
                featuresPermissions = userStore.featuresPermissions
            )
        )
    }

    /**
     * A null config makes walletStatus null. Every flag that tests for a status is then false, but
     * isWalletOrderVirtualCardVisible is true because null differs from DONE.
     */
    private fun createAndPushViewState() {
        pushLoadingState(false)

        val walletStatus = walletConfig?.companyWallet?.status
        // Example: WAITING_USER_PAYIN with isCreation true gives showOnboarding true and
        // hasSeenCompleteOnboarding true, so showIban is false.
        val showOnboarding = (walletStatus == CompanyWalletStatus.WAITING_BUSINESS
                || walletStatus == CompanyWalletStatus.WAITING_USER_PAYIN)
                && walletConfig?.companyWallet?.isCreation == true
        val hasSeenCompleteOnboarding =
            walletStatus == CompanyWalletStatus.VALIDATED || walletStatus == CompanyWalletStatus.DONE
                    || walletStatus == CompanyWalletStatus.WAITING_USER_PAYIN
                    || walletStatus == CompanyWalletStatus.WAITING_BUSINESS

        /* hidden if user doesn't have permission, has not seen complete onboarding, is still
        onboarding, or there is no bank account wallet */
        val showIban =
            userStore.featuresPermissions.hasAccessToWalletIban() && hasSeenCompleteOnboarding
                    && !showOnboarding && wallet.bankAccountWallet != null

        // Only DONE with a bank account wallet shows settings.
        val showBankAccount =
            walletStatus == CompanyWalletStatus.DONE && wallet.bankAccountWallet != null

        val showAdviser =
            userStore.featuresPermissions.hasAccessToWalletAdviserFeature() && walletAdviser != null
        val showOrderCard = wallet.orderCard && walletStatus != CompanyWalletStatus.DONE

        // Drives both quick actions and navigation visibility.
        val showStatements = walletStatus == CompanyWalletStatus.DONE
                && userStore.featuresPermissions.hasAccessToWalletTransferFeature()
        // Onboarding steps receive copyIban and finalizeOnboarding as callbacks.
        val onboardingSteps = WalletOnboardingStepItem.buildWalletOnboarding(walletConfig, ::copyIban, ::finalizeOnboarding)
        val walletViewItem = WalletViewItem(
            walletAdviser = walletAdviser,
            walletBankAccount = wallet.bankAccountWallet,
            company = company,
            isQuickActionsVisible = showStatements,
            isWalletAdviserVisible = showAdviser,
            isIbanVisible = showIban,
            isWalletOnboardingOrderCardVisible = walletStatus == CompanyWalletStatus.CGU_SIGNED,
            isWalletOrderCardVisible = showOrderCard,
            isWalletOrderVirtualCardVisible = walletStatus != CompanyWalletStatus.DONE,
            isWalletOrderVirtualCardAvailableVisible = walletConfig?.userWallet?.cardsOrderVirtual ?: false,
            isWalletNavigationVisible = showStatements,
            isWalletSettingsVisible = showBankAccount,
            isHideRefusedActivated = walletSharedPreferences.hideRefusedTransactions,
            cardsCount = walletConfig?.userWallet?.cardsCount ?: 0,
            walletOnboardingStepItems = onboardingSteps,
            walletOnBoardingFAQItems = WalletOnboardingFAQItem.buildFAQItems(walletOnboardingFAQList) { url ->
                pushActionEvent(WalletActionEvent.OpenWebView(url))
            },
        )
        pushViewState(
            WalletViewState.Wallet(
                walletViewItem,
                userStore.featuresPermissions,
                companyLogoUrl
            )
        )
    }

    /**
     * Loading stays on after success until refreshWalletConfig pushes a new view state.
     */
    private fun finalizeOnboarding() {
        pushLoadingState(true)
        walletStore.finalizeOnboarding().subscribeBy(
            onComplete = {
                refreshWalletConfig()
            },
            onError = { throwable -> createAndPushErrorViewState(throwable) },
        ).addTo(compositeDisposable)
    }

    /**
     * Throws if the store has no active company, including when building the error state.
     */
    private val company: Company
        get() = userStore.getActiveCompany()!!

    /**
     * Null when the company has no logo; otherwise the URL comes from the user store.
     */
    private val companyLogoUrl: String?
        get() = if (company.logo != null) userStore.getLogoUrlForCompany(company) else null

    /**
     * Checks run in priority order and at most one event is pushed per call. Snackbars each have
     * their own dismissed flag, while all dialogs share hasDismissedWalletCardStatusDialog.
     * Example: a blocked card with its snackbar dismissed but dialogs not dismissed gets
     * ShowWalletCardBlockedDialog.
     */
    private fun showWalletCardSnackbarOrDialogIfNeeded() {
        if (!hasDismissedWalletCardBlockedSnackbar && walletCard?.isBlocked == true) {
            pushActionEvent(WalletActionEvent.ShowWalletCardBlockedSnackbar)
            return
        }

        if (!hasDismissedWalletCardBlockedOnlinePaymentsSnackbar && walletCard?.areOnlinePaymentsBlocked() == true) {
            pushActionEvent(WalletActionEvent.ShowWalletCardBlockedOnlinePaymentsSnackbar)
            return
        }

        if (!hasDismissedWalletCardStatusDialog && walletCard?.isLockedByManager == true) {
            pushActionEvent(WalletActionEvent.ShowWalletCardLockedByManagerDialog)
            return
        }

        if (!hasDismissedWalletCardStatusDialog && walletCard?.isBlocked == true) {
            pushActionEvent(WalletActionEvent.ShowWalletCardBlockedDialog)
            return
        }

        if (!hasDismissedWalletCardStatusDialog && walletCard?.areOnlinePaymentsBlocked() == true) {
            pushActionEvent(WalletActionEvent.ShowWalletCardBlockedOnlinePaymentsDialog)
            return
        }

        // The destroyed dialog is shown only when no card order is offered and no card tracking
        // steps exist.
        if (!hasDismissedWalletCardStatusDialog
            && walletCard?.isDestroyed == true
            && wallet.orderCard.not()
            && wallet.trackCardSteps.isEmpty()
        ) {
            pushActionEvent(WalletActionEvent.ShowWalletCardDestroyedByManagerDialog)
        }
    }

    /**
     * Sets the home preference before navigating.
     */
    fun contactSupport() {
        homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(true)
        pushNavigationEvent(WalletNavigationEvent.GoToContactSupportScreen)
    }

    /**
     * Throws if the cached wallet has no bank account wallet.
     */
    fun copyIban() {
        analyticsManager.copyWalletIban()
        val iban = wallet.bankAccountWallet!!.iban
        pushActionEvent(WalletActionEvent.CopyIban(iban))
    }

    fun openAdviserEmail(email: String?, emailSubject: String) {
        analyticsManager.openWalletAdviserEmail()
        pushNavigationEvent(WalletNavigationEvent.GoToEmailScreen(email, emailSubject))
    }

    fun openAdviserPhoneCall(phone: String?) {
        analyticsManager.openWalletAdviserPhoneCall()
        pushNavigationEvent(WalletNavigationEvent.GoToPhoneCallScreen(phone))
    }

    fun openRib() {
        analyticsManager.openWalletRib()
        pushActionEvent(WalletActionEvent.OpenRib(walletStore.getRibPdfUrl()))
    }

    fun openStatements() {
        analyticsManager.openStatements()
        pushNavigationEvent(WalletNavigationEvent.GoToStatementsScreen)
    }

    /**
     * Reads the store's wallet instead of the cached field. The id is null when there is no bank
     * account wallet.
     */
    fun openTransfersHistory() {
        pushNavigationEvent(
            WalletNavigationEvent.GoToTransactionsScreen(
                walletStore.wallet.bankAccountWallet?.id
            )
        )
    }

    /**
     * The result is not handled here; this view model sees wallet updates only through
     * walletStream in init.
     */
    fun refreshWallet() {
        walletStore.refreshWallet()
    }

    /**
     * Replaces only walletConfig and rebuilds the state from the other cached values.
     */
    fun refreshWalletConfig() {
        pushLoadingState(true)
        walletStore.getWalletConfig(walletConfigFilters).toObservable().subscribeBy(
            onError = { throwable -> createAndPushErrorViewState(throwable) },
            onNext = { config ->
                walletConfig = config
                createAndPushViewState()
            }
        ).addTo(compositeDisposable)
    }

    /**
     * Pushes no new state; the value is read at the next createAndPushViewState.
     */
    fun setHideRefusedActivated(isActivated: Boolean) {
        walletSharedPreferences.hideRefusedTransactions = isActivated
    }

    /**
     * The URL is read from firebaseStore on each call.
     */
    fun showWebViewFAQ() {
        pushActionEvent(WalletActionEvent.OpenWebView(firebaseStore.faqUrl))
    }
}
