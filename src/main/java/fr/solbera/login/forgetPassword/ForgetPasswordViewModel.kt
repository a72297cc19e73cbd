/*
 * Validates the typed email and, if it passes, asks AccountRepository to send a password reset,
 * reporting progress to the fragment. Every change goes through the viewState property, whose
 * setter pushes the new state. The final outcome is also pushed once as a
 * ForgetPasswordActionEvent. The navigation event type is LoginNavigationEvent, but no navigation
 * events are pushed here.
 */
package fr.solbera.login.forgetPassword

import fr.solbera.core.BaseViewModel
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.isValidEmail
import fr.solbera.login.login.LoginNavigationEvent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ForgetPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ForgetPasswordViewState, LoginNavigationEvent, ForgetPasswordActionEvent>() {
    /**
     * Always replaced as a whole, never mutated, so each assignment reaches observers through
     * pushViewState.
     */
    private var viewState = ForgetPasswordViewState()
        set(value) {
            field = value
            pushViewState(value)
        }

    init {
        // The property initializer bypasses the setter, so the default state has to be pushed
        // explicitly.
        pushViewState(viewState)
    }

    fun resetPassword(email: String) {
        Timber.d("Reset password")
        // Empty is tested before format, so an empty address gets the empty-field message rather
        // than the invalid one.
        if (email.isEmpty()) {
            viewState = ForgetPasswordViewState(
                showLoading = false,
                showEmailIsEmptyError = true,
                showInvalidEmailError = false
            )
            return
        }

        if (!email.isValidEmail()) {
            viewState = ForgetPasswordViewState(
                showLoading = false,
                showEmailIsEmptyError = false,
                showInvalidEmailError = true
            )
            return
        }

        resetUserPassword(email)
    }

    private fun resetUserPassword(email: String) {
        accountRepository.resetPassword(email)
            .doOnSubscribe {
                viewState = ForgetPasswordViewState(
                    showLoading = true,
                    showEmailIsEmptyError = false,
                    showInvalidEmailError = false
                )
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    viewState = ForgetPasswordViewState(
                        showLoading = false,
                        showEmailIsEmptyError = false,
                        showInvalidEmailError = false
                    )
                    pushActionEvent(ForgetPasswordActionEvent.ForgetPasswordFailedError)
                },
                onComplete = {
                    viewState = ForgetPasswordViewState(
                        showLoading = false,
                        showEmailIsEmptyError = false,
                        showInvalidEmailError = false
                    )
                    pushActionEvent(ForgetPasswordActionEvent.PasswordResetSuccessful)
                }
            )
            .addTo(compositeDisposable)
    }
}
