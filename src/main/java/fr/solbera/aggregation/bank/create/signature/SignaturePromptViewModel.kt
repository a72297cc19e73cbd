/*
 * Drives the signature prompt screen by pushing view states, navigation events and action events
 * to the base view model. The state is Signature, with flags for whether something has been drawn
 * (hasHistory) and whether a delete is running (showLoading), or Loading while the signature
 * uploads. onDraw and onClear only toggle hasHistory. validate uploads the bitmap on a background
 * coroutine and then moves on or shows an error. deleteConnection removes a bank connection and
 * closes the screen whatever the outcome. Both kinds of work are registered in
 * compositeDisposable, so disposing it ends the delete subscription and cancels the upload job.
 */
package fr.solbera.aggregation.bank.create.signature

import android.graphics.Bitmap

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection

import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class SignaturePromptViewModel(
  private val userStore: UserStore,
  private val bankStore: BankStore,
) : BaseViewModel<SignaturePromptViewState, SignaturePromptNavigationEvent, SignaturePromptActionEvent>() {

  /**
   * The screen starts on an empty pad with no loading.
   */
  init {
    pushViewState(SignaturePromptViewState.Signature())
  }

  /**
   * providerId must be non-null, because the `!!` throws before any request is made.
   */
  fun deleteConnection(connection: BankConnection) {
    pushViewState(SignaturePromptViewState.Signature(showLoading = true))
    Timber.d("Delete connection with biConnectionId ${connection.id}")
    bankStore
      .deleteBankConnection(connection.providerId!!)
      .subscribe({
        pushViewState(SignaturePromptViewState.Signature())
        pushNavigationEvent(SignaturePromptNavigationEvent.CloseScreen)
      }, { throwable ->
        Timber.e(throwable)
        // Error handled but screen is closed
        pushViewState(SignaturePromptViewState.Signature())
        pushNavigationEvent(SignaturePromptNavigationEvent.CloseScreen)
      }).addTo(compositeDisposable)
  }

  fun onDraw() {
    pushViewState(SignaturePromptViewState.Signature(hasHistory = true))
  }

  fun onClear() {
    pushViewState(SignaturePromptViewState.Signature())
  }

  /**
   * Runs on the IO dispatcher so that blockingGet does not block the caller. The returned job is
   * wrapped in a disposable, so disposing compositeDisposable cancels it.
   */
  fun validate(signature: Bitmap): Job = GlobalScope.launch(Dispatchers.IO) {
    try {
      pushViewState(SignaturePromptViewState.Loading)

      val result = userStore.updateUserSignature(signature).blockingGet()
      // Cancellation cannot interrupt blockingGet, so this check stops a cancelled job from
      // pushing state after the call returns.
      if (!isActive) return@launch
      // A non-null result is taken as the failure and shown in a snackbar. A null result means
      // success, and the screen advances. Both branches keep hasHistory true, so the drawn
      // signature stays valid.
      result?.let { throwable ->
        pushViewState(SignaturePromptViewState.Signature(hasHistory = true))
        pushActionEvent(SignaturePromptActionEvent.ShowErrorSnackbar(throwable = throwable))
      } ?: run {
        pushViewState(SignaturePromptViewState.Signature(hasHistory = true))
        pushNavigationEvent(SignaturePromptNavigationEvent.GoToNextScreen)
      }
    } catch (e: Exception) {
      // This catches anything thrown by blockingGet or the pushes. The snackbar appears only if
      // the job was not cancelled.
      if (isActive) pushActionEvent(SignaturePromptActionEvent.ShowErrorSnackbar(throwable = e))
    }
  }.also { job -> Disposables.fromAction { job.cancel() }.addTo(compositeDisposable) }
}
