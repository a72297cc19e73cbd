package fr.solbera.login.newpassword

import com.auth0.android.authentication.AuthenticationException
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.isValidPassword
import fr.solbera.data.wallet.WalletStore
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

internal class NewPasswordViewModel(
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    private val accountRepository: AccountRepository,
    private val applicationIdentifier: ApplicationIdentifier,
    private val renewPasswordStatus: AccountRepository.RenewPasswordStatus,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<NewPasswordViewState, NewPasswordNavigationEvent, NewPasswordActionEvent>() {
    /**
     * Every assignment, including each copy() below, is pushed to the view. The field is set
     * before the push, so later reads see the state just pushed.
     */
    private var viewState = NewPasswordViewState()
        set(value) {
            field = value
            pushViewState(value)
        }

    /**
     * Check if the two passwords match and are correct
     */
    fun checkAndValidatePassword() {
        Timber.d("Checking password")

        // If the password is too short, show an error
        if (!viewState.password.isValidPassword()) {
            Timber.d("Password is invalid")
            viewState = viewState.copy(
                showErrorPasswordIsTooShort = true,
                showErrorPasswordDontMatch = false
            )
            return
        }
        // If the two passwords don't match, show an error
        if (viewState.password != viewState.confirmPassword) {
            Timber.d("Passwords don't match")
            viewState = viewState.copy(
                showErrorPasswordIsTooShort = false,
                showErrorPasswordDontMatch = true
            )
            return
        }
        // Both passwords match, so update the password
        validatePassword()
    }

    /**
     * Hide the error that passwords don't match
     */
    fun onConfirmPasswordEqualToPassword() {
        viewState = viewState.copy(showErrorPasswordDontMatch = false)
    }

    /**
     * Update the confirm password that the user entered
     */
    fun onConfirmPasswordUpdated(confirmPassword: String) {
        viewState = viewState.copy(confirmPassword = confirmPassword)
    }

    /**
     * Hide the error if users want to change the password
     */
    fun onPasswordFocused() {
        viewState = viewState.copy(showErrorPasswordIsTooShort = false)
    }

    /**
     * Update the password that the user entered
     */
    fun onPasswordUpdated(password: String) {
        viewState = viewState.copy(password = password)
    }

    /**
     * When the success snackbar is closed, go to the next screen
     */
    fun onSuccessSnackbarClosed() {
        // The FATCA screen is shown only when both conditions hold. Otherwise the user goes to the
        // main screen.
        if (applicationIdentifier.isAccountsApplication && walletStore.wallet.fatcaPending) {
            pushNavigationEvent(NewPasswordNavigationEvent.GoToFATCAScreen)
            return
        }
        pushNavigationEvent(NewPasswordNavigationEvent.GoToMainScreen)
    }

    /**
     * If [shouldUpdatePassword], update the password via the API and
     * refresh auth token, so that the access you have is up-to-date.
     * We also accept the legal informations when onboarding.
     */
    fun validatePassword(shouldUpdatePassword: Boolean = true) {
        // Both error flags are cleared and loading is shown before any request starts.
        viewState = viewState.copy(
            showErrorPasswordIsTooShort = false,
            showErrorPasswordDontMatch = false,
            showLoading = true
        )
        (
            if (shouldUpdatePassword) userStore.updateUserPassword(newPassword = viewState.password).andThen(accountRepository.refreshAuthToken())
            else Completable.complete()
            ).andThen(
                Completable.defer {
                    // Deferred so the status check and legal acceptance run only after the
                    // password update and token refresh succeed. If those fail, legal informations
                    // are never accepted.
                    if (renewPasswordStatus == AccountRepository.RenewPasswordStatus.ONBOARDING) {
                        userStore.acceptLegalInformations()
                    } else Completable.complete()
                }
            ).observeOn(schedulerProvider.ui()).subscribe(
            {
                // observeOn moves both callbacks to the UI scheduler, so state and events are
                // pushed from there.
                Timber.d("Successfully updated password and accepted legal informations")
                viewState = viewState.copy(showLoading = false)
                pushActionEvent(NewPasswordActionEvent.Success(renewPasswordStatus))
            },
            {
                Timber.e(it, "Update password and accept legal informations failed")
                viewState = viewState.copy(showLoading = false)
                // An mfa_required API error sends the user to web view login instead of showing a
                // generic error.
                if ((it as? AuthenticationException)?.getCode() == "mfa_required") {
                    pushActionEvent(NewPasswordActionEvent.LogInWithWebView)
                } else {
                    pushActionEvent(NewPasswordActionEvent.Error(it))
                }
            }
        ).addTo(compositeDisposable)
    }
}
