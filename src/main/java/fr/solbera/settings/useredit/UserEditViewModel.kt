/*
 * Backs the user-edit form by validating the entered fields, deciding whether the change needs
 * authentication first, and saving the user through the store. The latest state is held locally
 * and pushed only when it changes. checkErrorsBeforeUpdate shows error flags, emits a navigation
 * event, or calls updateUser. A stored user must exist at construction and on each call, since
 * every access asserts it non-null.
 */
package fr.solbera.settings.useredit

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.model.User
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.isValidEmail

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class UserEditViewModel(
  private val userStore: UserStore,
  private val accountRepository: AccountRepository,
  private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<UserEditViewState, UserEditNavigationEvent, UserEditActionEvent>() {
  /**
   * Starts with an empty User; init then swaps in the stored user, pushing that state if it
   * differs.
   */
  private var viewState = UserEditViewState(user = User(), isEmailVerified = isEmailVerified())

  init {
    val user = userStore.user!!
    setViewState(UserEditViewState(user, isEmailVerified()))
  }

  private fun isEmailVerified() = accountRepository.getIsEmailVerified()

  private fun setViewState(value: UserEditViewState) {
    // Data class equality compares every field, so a copy that changes nothing, such as hiding an
    // error already hidden, pushes nothing.
    if (viewState != value) {
      viewState = value
      pushViewState(value)
    }
  }

  fun checkErrorsBeforeUpdate(
    firstName: String?,
    lastName: String?,
    email: String?,
    phoneNumber: String?
  ) {
    // Error flags build up on a copy and are pushed only if some field fails.
    var viewStateWithErrors = viewState.copy()
    var isFormValid = true
    if (firstName.isNullOrBlank()) {
      isFormValid = false
      viewStateWithErrors = viewStateWithErrors.copy(showErrorFirstNameIsEmpty = true)
    }
    if (lastName.isNullOrBlank()) {
      isFormValid = false
      viewStateWithErrors = viewStateWithErrors.copy(showErrorLastNameIsEmpty = true)
    }
    if (!email.isValidEmail()) {
      isFormValid = false
      viewStateWithErrors = viewStateWithErrors.copy(showErrorEmailIsInvalid = true)
    }
    // These compare raw input, so a stored phone of null against an entered empty string counts as
    // a change that needs authentication.
    val isEmailChanged = email != userStore.user!!.email
    val isPhoneNumberChanged = phoneNumber != userStore.user!!.phone
    val userNeedsAuthentication = isEmailChanged || isPhoneNumberChanged
    when {
      (isFormValid && userNeedsAuthentication) -> {
        Timber.d("All fields are valid and need auth")

        val hasEnabledSecurity = userStore.user!!.hasWalletAccess
        // Wallet access selects the authentication screen, but the flag it receives is whether a
        // security code is set.
        return if (hasEnabledSecurity) {
          pushNavigationEvent(
            UserEditNavigationEvent.GoToAuthenticationScreen(
              firstName = firstName!!,
              lastName = lastName!!,
              email = email!!,
              phoneNumber = phoneNumber,
              hasEnabledSecurity = accountRepository.securityCode != null
            )
          )
        } else {
          // Web login gets the currently stored email, not the newly typed one.
          val email = userStore.user!!.email!!
          pushNavigationEvent(UserEditNavigationEvent.GoToLogInWithWebViewScreen(email))
        }
      }
      // The form is valid and neither email nor phone changed, so the save starts at once.
      isFormValid -> {
        Timber.d("All fields are valid")
        updateUser(firstName!!, lastName!!, email!!, phoneNumber)
      }
      else -> {
        Timber.d("Some fields are invalid")
        setViewState(viewStateWithErrors)
      }
    }
  }

  // Focusing a field hides its error
  fun onEmailFocused() {
    setViewState(viewState.copy(showErrorEmailIsInvalid = false))
  }

  fun onFirstNameFocused() {
    setViewState(viewState.copy(showErrorFirstNameIsEmpty = false))
  }

  fun onLastNameFocused() {
    setViewState(viewState.copy(showErrorLastNameIsEmpty = false))
  }

  fun updateUser(
    firstName: String,
    lastName: String,
    email: String,
    phoneNumber: String?
  ) {
    // Read before saving, so it compares against the phone held beforehand; it also throws if
    // there is no active company.
    val isWalletPhoneNumberUpdated =
      userStore.user!!.activeCompany!!.hasWallet() && phoneNumber != userStore.user!!.phone
    val userToUpdate = userStore.user!!.copy(
      firstname = firstName,
      lastname = lastName,
      email = email,
      phone = phoneNumber
    )

    // doOnSubscribe shows the spinner and clears every field error. After observeOn, both handlers
    // run on the UI scheduler, hide the spinner, then either navigate to the user screen or emit
    // UserUpdateFailed.
    userStore
      .updateUser(userToUpdate)
      .doOnSubscribe {
        Timber.d("Update user")
        setViewState(
          viewState.copy(
            showLoading = true,
            showErrorFirstNameIsEmpty = false,
            showErrorLastNameIsEmpty = false,
            showErrorEmailIsInvalid = false
          )
        )
      }
      .observeOn(schedulerProvider.ui())
      .subscribeBy(
        onError = { throwable ->
          Timber.e(throwable, "User update failed")
          setViewState(viewState.copy(showLoading = false))
          pushActionEvent(UserEditActionEvent.UserUpdateFailed(throwable))
        },
        onSuccess = {
          Timber.d("User successfully updated")
          setViewState(viewState.copy(showLoading = false))
          pushNavigationEvent(UserEditNavigationEvent.GoToUserScreen(isWalletPhoneNumberUpdated))
        }
      )
      .addTo(compositeDisposable)
  }
}
