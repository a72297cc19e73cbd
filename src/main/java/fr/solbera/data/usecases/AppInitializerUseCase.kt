/*
 * Chooses the screen the app opens on by running checks in a fixed order (account, user, company,
 * then app security), where each step either calls a routing callback or hands off to the next.
 * setRoutingCallbacks must run before initialize: every callback is a lateinit field, and reading
 * one that is unset throws UninitializedPropertyAccessException. The user, wallet and wallet
 * config are loaded with RxJava, and their results are handled on the Android main thread.
 * internalDeepLink is the only state the checks change themselves, and it reaches the main screen
 * together with the external deep link.
 */
package fr.solbera.data.usecases

import android.annotation.SuppressLint

import fr.solbera.core.appSharedPreferences
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.SolberaDeepLink
import fr.solbera.core.model.User
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.CompanyWalletStatus
import fr.solbera.data.wallet.models.Wallet

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Class responsible for initializing the app depending on his current state.
 */
@Suppress("TooManyFunctions")
class AppInitializerUseCase(
    private val accountRepository: AccountRepository,
    private val userStore: UserStore,
    private val walletStoreFactory: () -> WalletStore,
    private val applicationIdentifier: ApplicationIdentifier,
    private val externalDeepLink: SolberaDeepLink?,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * Set only in doCompanyChecks when the company wallet status is not DONE, then passed to
     * goToMainScreen. Because it is a field, once set it also stops later runs of doCompanyChecks
     * from fetching the wallet config again.
     */
    private var internalDeepLink: SolberaDeepLink? = null

    /**
     * Each routing callback is filled by setRoutingCallbacks. A check that ends in navigation
     * calls exactly one of them.
     */
    private lateinit var goToLogInScreen: () -> Unit
    private lateinit var goToNoConnectionScreen: () -> Unit
    private lateinit var goToOnboardingCompanyStatusScreen: () -> Unit
    private lateinit var goToLogInScreenAfterLogOut: () -> Unit
    private lateinit var goToNewPasswordScreen: (AccountRepository.RenewPasswordStatus) -> Unit
    private lateinit var goToNoAppAccessScreen: () -> Unit
    private lateinit var goToAcceptLegalInformationsScreen: () -> Unit
    private lateinit var goToAcceptFATCAScreen: () -> Unit
    private lateinit var goToChooseSecurityCodeScreen: () -> Unit
    private lateinit var goToAuthSecurityScreen: () -> Unit
    private lateinit var goToRemediationInformationScreen: () -> Unit
    private lateinit var goToMainScreen: (externalDeepLink: SolberaDeepLink?, internalDeepLink: SolberaDeepLink?) -> Unit

    /**
     * Returns this through apply, so the caller can chain initialize() directly after it.
     */
    fun setRoutingCallbacks(
        goToLogInScreen: () -> Unit,
        goToNoConnectionScreen: () -> Unit,
        goToOnboardingCompanyStatusScreen: () -> Unit,
        goToLogInScreenAfterLogOut: () -> Unit,
        goToNewPasswordScreen: (AccountRepository.RenewPasswordStatus) -> Unit,
        goToNoAppAccessScreen: () -> Unit,
        goToAcceptLegalInformationsScreen: () -> Unit,
        goToAcceptFATCAScreen: () -> Unit,
        goToChooseSecurityCodeScreen: () -> Unit,
        goToAuthSecurityScreen: () -> Unit,
        goToRemediationInformationScreen: () -> Unit,
        goToMainScreen: (externalDeepLink: SolberaDeepLink?, internalDeepLink: SolberaDeepLink?) -> Unit,
    ) = apply {
        this.goToLogInScreen = goToLogInScreen
        this.goToNoConnectionScreen = goToNoConnectionScreen
        this.goToOnboardingCompanyStatusScreen = goToOnboardingCompanyStatusScreen
        this.goToLogInScreenAfterLogOut = goToLogInScreenAfterLogOut
        this.goToNewPasswordScreen = goToNewPasswordScreen
        this.goToNoAppAccessScreen = goToNoAppAccessScreen
        this.goToAcceptLegalInformationsScreen = goToAcceptLegalInformationsScreen
        this.goToAcceptFATCAScreen = goToAcceptFATCAScreen
        this.goToChooseSecurityCodeScreen = goToChooseSecurityCodeScreen
        this.goToAuthSecurityScreen = goToAuthSecurityScreen
        this.goToRemediationInformationScreen = goToRemediationInformationScreen
        this.goToMainScreen = goToMainScreen
    }

    /**
     * Entry point of the chain. It returns at once, and the screen choice may arrive later from an
     * asynchronous callback.
     */
    fun initialize() {
        Timber.d("Initialize app")

        doAccountChecks()
    }

    private fun doAccountChecks() {
        Timber.d("Do account checks")

        // Both a logged-in account and a refresh token are required. Missing either one sends the
        // user to log in without loading the user.
        if (!accountRepository.isAccountLoggedIn() || accountRepository.refreshToken == null) {
            Timber.d("No account logged in or no refresh token")
            goToLogInScreen()
        } else {
            getUserInfoThenDoUserChecks()
        }
    }

    /**
     * The subscription result is not kept, so this lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun getUserInfoThenDoUserChecks() {
        Timber.d("Get user")

        // The analytics event fires for the emitted user. A wallet is fetched only when that user
        // has an active company, and otherwise an empty Wallet() is used. On success the user
        // passed on is read back from userStore.user, not taken from the emission.
        userStore
            .observeCurrentUser()
            .flatMap { user ->
                analyticsManager.openAppLoggedIn(user)
                // With no active company there is no wallet to load, and the empty Wallet() lets
                // the chain continue to the user checks.
                if (user.activeCompanyId != null) {
                    walletStoreFactory().getWalletOnce()
                } else {
                    Single.just(Wallet())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (NetworkFactory.chronosNetworkBlockedCode == null) {
                        // The error is logged and the no-connection screen is shown only while
                        // NetworkFactory.chronosNetworkBlockedCode is null. Otherwise this
                        // callback navigates nowhere.
                        Timber.e(AppInitializationException("Failed to get user", it))
                        goToNoConnectionScreen()
                    }
                },
                onSuccess = { wallet ->
                    val user = userStore.user!!
                    doUserChecks(user, userStore.featuresPermissions, wallet)
                }
            )
    }

    /**
     * Runs once per user state. After a company switch it calls itself again with the updated user
     * and wallet.
     */
    @SuppressLint("CheckResult")
    private fun doUserChecks(user: User, permissions: FeaturesPermissions, wallet: Wallet) {
        Timber.d("Do user checks")

        // This has no else branch, so a new SolberaDeepLink subtype must be listed here before this
        // compiles. A null result means the link does not switch company.
        val companyId = when (externalDeepLink) {
            null -> null
            is SolberaDeepLink.AccountantRequests -> externalDeepLink.companyId
            is SolberaDeepLink.AppInvitation -> null
            is SolberaDeepLink.BusinessAccessRequest -> externalDeepLink.companyId
            is SolberaDeepLink.CardManagementWallet -> externalDeepLink.companyId
            is SolberaDeepLink.ChooseOffer -> null
            is SolberaDeepLink.Document -> externalDeepLink.companyId
            is SolberaDeepLink.Documents -> externalDeepLink.companyId
            is SolberaDeepLink.Home -> externalDeepLink.companyId
            is SolberaDeepLink.Invoice -> externalDeepLink.companyId
            is SolberaDeepLink.InvoiceEdit -> externalDeepLink.companyId
            is SolberaDeepLink.Invoices -> externalDeepLink.companyId
            is SolberaDeepLink.InvoiceSettings -> externalDeepLink.companyId
            is SolberaDeepLink.NewCustomer -> externalDeepLink.companyId
            is SolberaDeepLink.NewDocument -> externalDeepLink.companyId
            is SolberaDeepLink.QuotationEdit -> externalDeepLink.companyId
            is SolberaDeepLink.ScheduledInvoices -> externalDeepLink.companyId
            is SolberaDeepLink.SecurityOverview -> null
            is SolberaDeepLink.Transaction -> externalDeepLink.companyId
            is SolberaDeepLink.Transactions -> externalDeepLink.companyId
            is SolberaDeepLink.TransferInitiations -> externalDeepLink.companyId
            is SolberaDeepLink.TravelEdit -> externalDeepLink.companyId
            is SolberaDeepLink.Wallet -> externalDeepLink.companyId
        }.exhaustive
        // Read once per run, so a second run after a company switch sees the value current at that
        // time.
        val renewPasswordStatus = accountRepository.renewPasswordStatus

        // Example: a Transaction link for company 7 while the user's active company is 3 switches
        // to 7, reloads the wallet, and reruns these checks. If the updated user's active company
        // still differs from 7, the switch is requested again.
        if (companyId != null && user.activeCompanyId != companyId) {
            userStore
                .updateUserActiveCompany(companyId)
                .flatMap { updatedUser -> walletStoreFactory().getWalletOnce().map { updatedUser to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (updatedUser, updatedWallet) -> doUserChecks(updatedUser, userStore.featuresPermissions, updatedWallet) },
                    {
                        // Same rule as when the user fails to load: the error screen appears only
                        // when chronosNetworkBlockedCode is null.
                        if (NetworkFactory.chronosNetworkBlockedCode == null) {
                            Timber.e(AppInitializationException("Error to authenticate user", it))
                            goToNoConnectionScreen()
                        }
                    }
                )
        } else if (user.activeCompanyId == null && applicationIdentifier.isInvoiceApplication) {
            // The deep-link switch is tried first, so a link carrying a company can supply one
            // before this onboarding fallback applies.
            Timber.d("User has no active company, needs onboarding")
            goToOnboardingCompanyStatusScreen()
        } else if (user.activeCompanyId == null) {
            // Without an active company, any app other than the invoice one cannot go on, so the
            // user is logged out.
            Timber.d("User has no active company, log out")
            goToLogInScreenAfterLogOut()
        } else if (renewPasswordStatus == AccountRepository.RenewPasswordStatus.ONBOARDING ||
            renewPasswordStatus == AccountRepository.RenewPasswordStatus.PASSWORD_POLICY
        ) {
            Timber.d("User must renew password")
            goToNewPasswordScreen(renewPasswordStatus)
        } else {
            doCompanyChecks(user, permissions, wallet)
        }
    }

    @SuppressLint("CheckResult")
    private fun doCompanyChecks(user: User, permissions: FeaturesPermissions, wallet: Wallet) {
        // && binds tighter than ||, so this reads (accounts app and (no bank access, or neither
        // accounts nor wallet-screen access)) or (invoice app and no invoice access). Example: an
        // accounts app user with bank access and wallet-screen access but no accounts access
        // passes this check.
        if (
            applicationIdentifier.isAccountsApplication &&
            (
                !permissions.hasBankAccess() ||
                    (!permissions.hasAccessToAccounts() && !permissions.hasAccessToWalletScreen())
                ) ||
            applicationIdentifier.isInvoiceApplication && !permissions.hasAccessToInvoice()
        ) {
            Timber.d("User has no app access")
            goToNoAppAccessScreen()
        } else if (userStore.legalInformations.mustAcceptLegalInformations()) {
            Timber.d("Legal informations must be accepted")
            goToAcceptLegalInformationsScreen()
        } else if (user.activeCompany!!.hasWallet() && wallet.fatcaPending) {
            Timber.d("FATCA must be accepted")
            goToAcceptFATCAScreen()
        } else if (applicationIdentifier.isAccountsApplication && user.activeCompany!!.hasWallet() && internalDeepLink == null) {
            // If the config request fails, the error is logged and the app checks still run, so a
            // failed config fetch never blocks startup.
            walletStoreFactory()
                .getWalletConfig(listOf("company.status", "company.has_remediation"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to retrieve wallet config")
                        doAppChecks()
                    },
                    onSuccess = {
                        val companyWallet = it?.companyWallet

                        when {
                            // Remediation is checked before status, so it wins even when the
                            // status is DONE.
                            companyWallet != null && companyWallet.hasRemediation ->
                                goToRemediationInformationScreen()
                            // A null companyWallet also lands here, because null?.status is null
                            // and null is not DONE.
                            companyWallet?.status != CompanyWalletStatus.DONE -> {
                                // The main screen is asked to open the active company's wallet,
                                // because its status is not DONE.
                                internalDeepLink = SolberaDeepLink.Wallet(user.activeCompanyId!!)
                                doAppChecks()
                            }
                            else -> doAppChecks()
                        }
                    }
                )
        } else {
            doAppChecks()
        }
    }

    private fun doAppChecks() {
        // The reset flag is cleared before navigating, so choosing a security code is offered only
        // once per reset.
        if (appSharedPreferences.securityHasBeenReset) {
            Timber.d("Security has been reset, choose security code")
            appSharedPreferences.securityHasBeenReset = false
            goToChooseSecurityCodeScreen()
        } else if (accountRepository.securityCode != null) {
            Timber.d("Security is on, user must auth")
            goToAuthSecurityScreen()
        } else {
            Timber.d("Show main screen")
            // Both deep links are passed, and either one may be null.
            goToMainScreen(externalDeepLink, internalDeepLink)
        }
    }
}
