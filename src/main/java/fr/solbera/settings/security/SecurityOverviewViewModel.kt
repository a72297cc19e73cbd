/*
 * Drives a security settings screen by building a single view state from the user store, the
 * account repository and a phone-link flag, and by pushing one-shot action events for snackbars or
 * a web login. At construction it captures a few fixed flags, subscribes to two security-store
 * streams that rebuild the state on the UI scheduler, and then requests an auth token refresh.
 * Each user action first pushes a loading state. When the request finishes, the action pushes a
 * fresh state without loading and then the matching event. All subscriptions are added to
 * compositeDisposable.
 */
package fr.solbera.settings.security

import com.auth0.android.authentication.AuthenticationException
import fr.solbera.core.BaseViewModel
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.security.SecurityStore
import fr.solbera.domain.account.RefreshAuthTokenUseCase
import fr.solbera.domain.security.ActivateOrDeactivateDoubleAuthUseCase
import fr.solbera.domain.security.UpdateUserEmailIfNeededAndVerifyItUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Construction needs a non-null userStore.user, or the double-bang throws. An active company is
 * required only when isAccountsApplication is true, because the && short-circuits before
 * getActiveCompany is called.
 */
internal class SecurityOverviewViewModel(
    private val userStore: UserStore,
    private val securityStore: SecurityStore,
    applicationIdentifier: ApplicationIdentifier,
    private val accountRepository: AccountRepository,
    mustRefreshAuthToken: Boolean,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<SecurityOverviewViewState, DefaultNavigationEvent, SecurityOverviewActionEvent>() {

    /**
     * Read once here and never refreshed, so later changes in userStore do not reach the view
     * state.
     */
    private val featuresPermissions: FeaturesPermissions
    private val userHasWalletAccess: Boolean

    /**
     * Example: isAccountsApplication true and the company has a wallet gives true. If
     * isAccountsApplication is false, the result is false without the company lookup.
     */
    private val showLinkPhone: Boolean
    /**
     * Stays false until the linked-phone stream emits, and is only written inside that
     * UI-scheduler callback.
     */
    private var isCurrentPhoneLinked: Boolean = false

    private val refreshAuthTokenUseCase: RefreshAuthTokenUseCase
    private val updateUserEmailIfNeededAndVerifyItUseCase: UpdateUserEmailIfNeededAndVerifyItUseCase
    private val activateOrDeactivateDoubleAuthUseCase: ActivateOrDeactivateDoubleAuthUseCase

    init {
        featuresPermissions = userStore.featuresPermissions
        userHasWalletAccess = userStore.user!!.hasWalletAccess
        showLinkPhone = applicationIdentifier.isAccountsApplication && userStore.getActiveCompany()!!.hasWallet()

        refreshAuthTokenUseCase = RefreshAuthTokenUseCase(accountRepository)
        updateUserEmailIfNeededAndVerifyItUseCase = UpdateUserEmailIfNeededAndVerifyItUseCase(userStore, securityStore)
        activateOrDeactivateDoubleAuthUseCase = ActivateOrDeactivateDoubleAuthUseCase(
            securityStore,
            accountRepository,
            refreshAuthTokenUseCase
        )

        // Each emission stores the flag and rebuilds the whole state, so the phone row follows the
        // store. Errors are only logged, which ends this subscription.
        securityStore.isCurrentPhoneLinkedStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    isCurrentPhoneLinked = it
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)

        // The emitted value is ignored. The stream only triggers a rebuild, which re-reads the
        // security-code and biometric flags from accountRepository.
        securityStore.refreshSecurityCodeBiometricObservable()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { createAndPushViewState() }
            )
            .addTo(compositeDisposable)

        // The state is pushed in both outcomes, so the screen renders even when the refresh fails.
        // On failure, the state is pushed before the error event.
        execute(
            request = { refreshAuthTokenUseCase(mustRefreshAuthToken) },
            onSuccess = {
                Timber.d("Refresh auth token successful")
                createAndPushViewState()
            },
            onError = {
                Timber.e(it, "Failed to refresh auth token")
                createAndPushViewState()
                // A required second factor sends the user back through the web login
                if ((it as? AuthenticationException)?.getCode() == "mfa_required") {
                    pushActionEvent(SecurityOverviewActionEvent.LogInWithWebView)
                } else {
                    pushActionEvent(SecurityOverviewActionEvent.ShowErrorSnackbar(it))
                }
            }
        )
    }

    /**
     * Rebuilds every field from its current source on each call. Because showLoading defaults to
     * false, any call without the argument also clears a loading indicator left by an action.
     */
    private fun createAndPushViewState(showLoading: Boolean = false) {
        pushViewState(
            SecurityOverviewViewState(
                featuresPermissions,
                userHasWalletAccess,
                isSecurityCodeEnabled(),
                isBiometricSecurityEnabled(),
                isDoubleAuthEnabled(),
                isEmailVerified(),
                getEmail(),
                showLinkPhone,
                isCurrentPhoneLinked,
                showLoading
            )
        )
    }

    /**
     * Throws if either the user or their email is null.
     */
    private fun getEmail() = userStore.user!!.email!!

    private fun isBiometricSecurityEnabled() = accountRepository.hasSecurityBiometric

    private fun isDoubleAuthEnabled() = accountRepository.getIsDoubleAuthEnabled()

    private fun isEmailVerified() = accountRepository.getIsEmailVerified()

    /**
     * The security code counts as enabled whenever any code is stored, whatever its value.
     */
    private fun isSecurityCodeEnabled() = accountRepository.securityCode != null

    /**
     * Errors are routed like the initial token refresh: an AuthenticationException with code
     * "mfa_required" sends the user to the web login, and anything else shows an error snackbar.
     */
    fun activateOrDeactivateDoubleAuth() {
        createAndPushViewState(showLoading = true)
        execute(
            request = { activateOrDeactivateDoubleAuthUseCase() },
            onSuccess = { onActivateOrDeactivateDoubleAuthSuccess() },
            onError = {
                Timber.e(it, "Failed to activate or deactivate double auth")
                createAndPushViewState()
                if ((it as? AuthenticationException)?.getCode() == "mfa_required") {
                    pushActionEvent(SecurityOverviewActionEvent.LogInWithWebView)
                } else {
                    pushActionEvent(SecurityOverviewActionEvent.ShowErrorSnackbar(it))
                }
            }
        )
    }

    /**
     * Reads the double-auth flag after the request succeeds, so the snackbar reports the resulting
     * state. For example, the flag now true gives the activated snackbar.
     */
    fun onActivateOrDeactivateDoubleAuthSuccess() {
        Timber.d("Activate or deactivate double auth successful")
        createAndPushViewState()
        pushActionEvent(
            when {
                isDoubleAuthEnabled() -> SecurityOverviewActionEvent.ShowDoubleAuthActivatedSnackbar
                else -> SecurityOverviewActionEvent.ShowDoubleAuthDeactivatedSnackbar
            }
        )
    }

    /**
     * Subscribes to the repository call directly rather than through execute, observing on the UI
     * scheduler. Success is signalled by onComplete, not by a value.
     */
    fun resetPassword() {
        createAndPushViewState(showLoading = true)
        accountRepository.resetPassword()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to reset password")
                    createAndPushViewState()
                    pushActionEvent(SecurityOverviewActionEvent.ShowErrorSnackbar(it))
                },
                onComplete = {
                    createAndPushViewState()
                    pushActionEvent(SecurityOverviewActionEvent.ShowPasswordResetSnackbar)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Only writes to the store and pushes no state or event from here.
     */
    fun setHasSecurityBiometric(hasBiometric: Boolean) =
        securityStore.setHasSecurityBiometric(hasBiometric)

    /**
     * The preference is written before the event is pushed. This path pushes no new view state.
     */
    fun setPrivateModeActivated(isActivated: Boolean) {
        appSharedPreferences.privateModeActivated = isActivated
        pushActionEvent(
            when {
                isActivated -> SecurityOverviewActionEvent.ShowPrivateModeActivatedSnackbar
                else -> SecurityOverviewActionEvent.ShowPrivateModeDeactivatedSnackbar
            }
        )
    }

    fun updateEmailIfNeededAndVerifyIt(email: String) {
        createAndPushViewState(showLoading = true)
        // Passes the entered address together with the currently stored one, so the use case
        // receives both values it needs to decide whether an update is required.
        execute(
            request = { updateUserEmailIfNeededAndVerifyItUseCase(email, getEmail()) },
            onSuccess = {
                Timber.e("Update email if needed and verify it successful")
                createAndPushViewState()
                pushActionEvent(SecurityOverviewActionEvent.ShowDoubleAuthVerifyEmailSentSnackbar)
            },
            onError = {
                Timber.e(it, "Failed to update email if needed and verify it")
                createAndPushViewState()
                pushActionEvent(SecurityOverviewActionEvent.ShowErrorSnackbar(it))
            }
        )
    }
}
