/*
 * Logs the stored user in with a typed password. Loading flags wrap the request. Success pushes a
 * back navigation. Failure pushes either an inline wrong-password state or a reset state plus an
 * error snackbar. Results are observed on the UI scheduler, and the subscription is held in
 * compositeDisposable.
 */
package fr.solbera.security.passwordauthentication

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PasswordAuthenticationViewModel(
    private val userStore: UserStore,
    private val accountRepository: AccountRepository,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<PasswordAuthenticationViewState, PasswordAuthenticationNavigationEvent, PasswordAuthenticationActionEvent>() {

    /**
     * Rebuilds the whole view state, so any call without true clears a wrong-password error that
     * is already shown.
     */
    private fun createAndPushViewState(showWrongPasswordError: Boolean = false) {
        PasswordAuthenticationViewState(
            showWrongPasswordError = showWrongPasswordError
        ).also { pushViewState(it) }
    }

    fun authenticate(password: String) {
        pushLoadingState(true)
        // Requires userStore.user and its email to be non-null; otherwise the !! throws before any
        // request is made.
        accountRepository.logIn(userStore.user!!.email!!, password)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    pushLoadingState(false)
                    pushNavigationEvent(PasswordAuthenticationNavigationEvent.GoBackAfterSuccessfulAuthentication)
                },
                onError = { error ->
                    pushLoadingState(false)
                    // "invalid_grant" is returned when the password is rejected
                    if (error.message == "invalid_grant") {
                        // A rejected password gets only the inline error, with no snackbar.
                        createAndPushViewState(true)
                    } else {
                        createAndPushViewState()
                        pushActionEvent(PasswordAuthenticationActionEvent.ShowErrorSnackbar(error))
                    }
                }
            )
            .addTo(compositeDisposable)
    }
}
