/*
 * Drives the web login. On creation it asks BankStore for a redirect link. It then parses the
 * callback intent given to handleConnectionId and either fetches the new connection or builds an
 * error. Results go out as view states and navigation events, and subscriptions are added to
 * compositeDisposable.
 */
package fr.solbera.aggregation.webauth

import android.content.Intent
import fr.solbera.aggregation.bank.create.bankpicker.BankPickerActionEvent
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.model.BudgeaError
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.core.utils.toNullIfEmpty
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import io.reactivex.rxkotlin.addTo
import java.net.HttpURLConnection
import timber.log.Timber

class WebAuthenticationViewModel(private val bankStore: BankStore, isReconnection: Boolean, connectorId: Long?, biConnectionId: Long?): BaseViewModel<WebAuthenticationViewState, WebAuthenticationNavigationEvent, BankPickerActionEvent>() {

    init {
        pushViewState(WebAuthenticationViewState.Loading)
        // With neither id given, takeIf yields null, the whole chain is skipped and the elvis
        // sends Close, so the screen shuts without a request.
        takeIf { connectorId != null || biConnectionId != null }
                ?.let {
                    bankStore.getBudgeaRedirectUri(isReconnection, connectorId, biConnectionId)
                }
                ?.subscribe({
                    pushViewState(WebAuthenticationViewState.Redirect(it))
                }, {
                    Timber.e(it)
                    pushNavigationEvent(WebAuthenticationNavigationEvent.CloseWithError(it))
                })
                ?.addTo(compositeDisposable)
                ?: pushNavigationEvent(WebAuthenticationNavigationEvent.Close)
    }

    fun handleConnectionId(intent: Intent?) {
        // The callback carries either connection_id on success, or error and error_description on
        // failure.
        val newConnectionId = intent?.data?.getQueryParameter("connection_id")?.toLong()
        val errorMessage = intent?.data?.getQueryParameter("error_description")
        val errorParam = intent?.data?.getQueryParameter("error")
        // Matches the error parameter to an error type, ignoring case and underscores
        val errorType = errorParam?.let { param ->
            BankConnection.BankConnectionErrorType::class.java.enumConstants!!.associateBy { it.toString().toDefaultLowerCase().replace("_","") }[param.replace("_","").toDefaultLowerCase()]
        }

        // Any intent without a connection id ends as a failure, even one with no error fields.
        if (newConnectionId != null) {
            pushViewState(WebAuthenticationViewState.Loading)
            bankStore.getBudgeaBankConnection(newConnectionId)
                    .subscribe({ newBankConnection ->
                        Timber.d("New connexion with id : $newConnectionId created")
                        pushNavigationEvent(WebAuthenticationNavigationEvent.AccountCheckerScreen(newBankConnection))
                    }, {
                        Timber.e(it)
                        pushNavigationEvent(WebAuthenticationNavigationEvent.CloseWithError(it))
                    })
                    .addTo(compositeDisposable)
        } else {
            Timber.e("New connexion error with status $errorType and message $errorMessage")
            // The failure is wrapped as an HTTP 400 BudgeaApiException. An error value that
            // matches no constant leaves the code null. A value such as foo_bar matches a constant
            // whose string form is FOO_BAR.
            pushNavigationEvent(WebAuthenticationNavigationEvent.CloseWithError(BudgeaApiException(HttpURLConnection.HTTP_BAD_REQUEST, BudgeaError(errorType?.name?.toNullIfEmpty(), errorMessage?.toNullIfEmpty()))))
        }
    }

}
