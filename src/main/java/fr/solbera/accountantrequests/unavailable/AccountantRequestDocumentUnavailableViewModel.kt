/*
 * Sends the user's message and the unavailable reason for one accountant request to the store, and
 * turns the outcome into one-shot events for the fragment. On completion it pushes the navigation
 * event that makes the fragment close the modal. On error it logs the throwable and pushes it as
 * an action event. The view model exposes no screen state, since its state type is Unit.
 */
package fr.solbera.accountantrequests.unavailable

import fr.solbera.core.BaseViewModel
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.accountantrequests.models.AccountantRequestByTargetShort
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class AccountantRequestDocumentUnavailableViewModel(
    private val accountantRequestsStore: AccountantRequestsStore,
    private val accountantRequest: AccountantRequestByTargetShort,
    private val accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason,
) : BaseViewModel<Unit, AccountantRequestDocumentUnavailableNavigationEvent, AccountantRequestDocumentUnavailableActionEvent>() {

    fun updateAccountantRequestDocumentUnavailable(
        message: String
    ) {
        // targetId is sent as the transaction id. A null documentRequestId makes the !! throw
        // before any request starts. The message is sent as given, even if it is empty. Each call
        // subscribes anew, so each submission reaches the store separately.
        accountantRequestsStore.setAccountantRequestDocumentUnavailable(
            transactionId = accountantRequest.targetId,
            accountantRequestId = accountantRequest.documentRequestId!!,
            accountantRequestDocumentUnavailableReason,
            message
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushActionEvent(
                        AccountantRequestDocumentUnavailableActionEvent.ShowErrorSnackbar(it)
                    )
                },
                onComplete = {
                    pushNavigationEvent(
                        AccountantRequestDocumentUnavailableNavigationEvent.AccountantRequestDocumentUnavailableUpdated
                    )
                }
            ).addTo(compositeDisposable)
    }
}
