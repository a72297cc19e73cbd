/*
 * Drives the log-in screen. It holds the intro-page carousel for the current application, pushes a
 * fresh LogInViewState after every change, and turns start-up routing outcomes into navigation or
 * action events. pageShown always points at one entry of pages, and the next and previous methods
 * move it in a loop. initializeApp shows loading, registers one callback per routing outcome on
 * AppInitializerUseCase and then calls initialize, so each outcome arrives later through those
 * callbacks. The init block pushes the first view state before any snackbar event.
 */
package fr.solbera.login.login

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.usecases.AppInitializerUseCase

class LogInViewModel(
    private val firebaseStore: FirebaseStore,
    private val analyticsManager: AnalyticsManager,
    private val appInitializerUseCase: AppInitializerUseCase,
    private val applicationIdentifier: ApplicationIdentifier,
    authSecurityFailed: Boolean,
) : BaseViewModel<LogInViewState, LoginNavigationEvent, LogInActionEvent>() {

    /**
     * Chosen once per instance; both lists hold five pages.
     */
    private val pages = if (applicationIdentifier.isAccountsApplication) getAccountsLogInPages() else getInvoiceLogInPages()
    private var pageShown: LogInPage = pages.first()

    init {
        createAndPushViewState()
        // A failed auth security check takes precedence over the log-out check. Setting the flag
        // to true before pushing the event stops a later instance from pushing this snackbar again
        // while the flag stays true.
        if (authSecurityFailed) {
            pushActionEvent(LogInActionEvent.ShowAuthSecurityFailedSnackbar)
        } else if (appSharedPreferences.isManuallyLoggedOut.not()) {
            appSharedPreferences.isManuallyLoggedOut = true
            pushActionEvent(LogInActionEvent.ShowAutomaticLogOutErrorSnackbar)
        }
    }

    /**
     * Rebuilds the whole state from pages and pageShown. Because showLoading defaults to false,
     * any call without an argument also clears loading.
     */
    private fun createAndPushViewState(showLoading: Boolean = false) {
        pushViewState(
            viewState = LogInViewState(
                pages = pages,
                pageShown = pageShown,
                showLoading = showLoading,
            )
        )
    }

    fun initializeApp(email: String) {
        analyticsManager.doLogIn(email)
        createAndPushViewState(showLoading = true)
        // Every outcome except goToLogInScreenAfterLogOut first pushes a state with loading off.
        // That one only pushes LogOut, so the loading state set above stays.
        appInitializerUseCase.setRoutingCallbacks(
            goToLogInScreen = {
                createAndPushViewState()
                pushActionEvent(LogInActionEvent.ShowErrorSnackbar())
            },
            goToNoConnectionScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToNoConnectionScreen)
            },
            goToOnboardingCompanyStatusScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToOnboardingCompanyStatusScreen)
            },
            goToLogInScreenAfterLogOut = {
                pushActionEvent(LogInActionEvent.LogOut)
            },
            goToNewPasswordScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToNewPasswordScreen(it))
            },
            goToNoAppAccessScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GotoNoAppAccessScreen)
            },
            goToAcceptLegalInformationsScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToAcceptLegalInformationsScreen)
            },
            goToAcceptFATCAScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToAcceptFATCAScreen)
            },
            goToChooseSecurityCodeScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToChooseSecurityCodeScreen)
            },
            goToAuthSecurityScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToAuthSecurityScreen)
            },
            goToRemediationInformationScreen = {
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToRemediationInfoScreen)
            },
            goToMainScreen = { path, onboarding ->
                createAndPushViewState()
                pushNavigationEvent(LoginNavigationEvent.GoToMainScreen(path, onboarding))
            },
        ).initialize()
    }

    fun openOnboardingScreen() {
        createAndPushViewState()
        analyticsManager.openOnboarding()
        if (applicationIdentifier.isInvoiceApplication) {
            pushNavigationEvent(LoginNavigationEvent.GoToOnboardingUserInfoScreen)
        } else {
            pushNavigationEvent(LoginNavigationEvent.GoToWebOnboardingScreen(firebaseStore.signUpUrl, firebaseStore.signInUrl))
        }
    }

    fun showNextPage() {
        // Wraps around: with five pages, the last one (index 4) goes to 0, and any other goes to
        // index + 1. indexOf uses data-class equality, and each page has different resources, so
        // it finds the page shown.
        val index = if (pageShown == pages.last()) 0 else pages.indexOf(pageShown) + 1
        pageShown = pages[index]
        createAndPushViewState()
    }

    fun showPreviousPage() {
        // The mirror of showNextPage: the first page goes to lastIndex, which is 4 with five
        // pages.
        val index = if (pageShown == pages.first()) pages.lastIndex else pages.indexOf(pageShown) - 1
        pageShown = pages[index]
        createAndPushViewState()
    }
}
