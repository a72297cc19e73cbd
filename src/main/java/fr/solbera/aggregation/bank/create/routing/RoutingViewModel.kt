/*
 * Decides what follows for one bank connection, using its provider, type and error state, and
 * sends the result as view-state, action and navigation events through the BaseViewModel push
 * methods. routeConnection is the entry point: it checks a feature flag and the company setting
 * first, then branches on provider and type, and hands BUDGEA or MERGED connections to
 * routeBudgea, which branches on the error type. The mutable connection field is the state all
 * steps share: it is merged, rewritten to WRONGPASS or refreshed, and routing then runs again on
 * the new value. updateHubConnection and updateQontoConnection send data taken from the caller's
 * arguments and close the screen on success.
 */
package fr.solbera.aggregation.bank.create.routing

import android.net.Uri

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BankConnectionType
import fr.solbera.data.banks.models.BudgeaBankConnection
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import fr.solbera.data.banks.models.MergedBankConnection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class RoutingViewModel(
    private val bankStore: BankStore,
    userStore: UserStore,
    private val firebaseStore: FirebaseStore,
    var connection: BankConnection,
    private val isNewConnection: Boolean,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<RoutingViewState, RoutingNavigationEvent, RoutingActionEvent>() {

    /**
     * Read once at construction; the double !! throws a NullPointerException right away if there
     * is no user or no active company.
     */
    private val workInCompany = userStore.user!!.activeCompany!!.workInCompany

    fun routeConnection() {
        // This check runs before any provider branch, so every call, including each recursive one,
        // is blocked while the flag is off or workInCompany is false.
        if (!firebaseStore.featureAggregationEdit || !workInCompany) {
            // The dialog receives workInCompany itself, so it gets true when only the feature flag
            // blocked routing.
            pushActionEvent(RoutingActionEvent.OpenBankConnectionMaintenanceDialog(workInCompany))
            pushNavigationEvent(RoutingNavigationEvent.CloseScreen)
        } else if (connection.type == BankConnectionType.CHRONOS && connection.bank.provider!! == Connector.Provider.BUDGEA) {
            Timber.d("Start routing connection with chronos_connection_id=${connection.id}")
            // The lookup uses providerId rather than id. On success, connection is replaced by a
            // MergedBankConnection built from the CHRONOS value and the fetched one, and
            // routeConnection then runs again from the top on that merged value.
            bankStore.getBudgeaBankConnection(connection.providerId!!)
                .subscribeBy(
                    onSuccess = { budgeaBankConnection ->
                        pushViewState(RoutingViewState.Loading(false))
                        connection = MergedBankConnection(connection as ChronosBankConnection, budgeaBankConnection)
                        routeConnection()
                    },
                    onError = { error ->
                        Timber.e(
                            error,
                            "An error occured while getting the budgeaConnection with chronos_connection_id=%s",
                            connection.id
                        )
                        pushViewState(RoutingViewState.Loading(false))
                        pushActionEvent(RoutingActionEvent.BankConnectionError)
                        pushNavigationEvent(RoutingNavigationEvent.Close)
                    }
                ).addTo(compositeDisposable)
        } else if (connection.type == BankConnectionType.CHRONOS && connection.bank.provider!! == Connector.Provider.QONTO_CONNECT) {
            val destination = if (isNewConnection) {
                RoutingNavigationEvent.AccountCheckerQonto(connection)
            } else {
                // The state parameter carries the bank uuid, and the !! throws if it is null. The
                // redirect_uri here must stay identical to the redirectUri passed on the next
                // lines and to the one sent in updateQontoConnection.
                val oauthUrl =
                    "https://oauth.qonto.com/oauth2/auth?client_id=YOUR_QONTO_CLIENT_ID&redirect_uri=https://apps.routing.example/redirect/qonto&response_type=code&state=${connection.bank.uuid!!}&scope=offline_access%20organization.read"
                RoutingNavigationEvent.UpdateQonto(
                    uri = oauthUrl,
                    redirectUri = "https://apps.routing.example/redirect/qonto"
                )
            }
            pushNavigationEvent(destination)
        } else if (connection.bank.provider!! == Connector.Provider.HUB) {
            // The HUB check tests only the provider, so a HUB connection of any type takes this
            // path before the type checks below. A new connection only triggers a list refresh and
            // closes the screen.
            if (isNewConnection) {
                bankStore.refreshBankConnections()
                pushNavigationEvent(RoutingNavigationEvent.CloseScreen)
            } else {
                // The same redirect string is passed here, appended to the returned url and given
                // as redirectUri; all three uses must match. observeOn moves the callbacks to the
                // UI scheduler before events are pushed.
                bankStore.getHubBankConnectionData(
                    "https://apps.routing.example/redirect/hub",
                    connection.id
                )
                    .observeOn(schedulerProvider.ui())
                    .subscribeBy(
                        onSuccess = { connectionData ->
                            val encodedHubUrl = "${connectionData.url}?redirect_uri=${"https://apps.routing.example/redirect/hub"}"
                            pushNavigationEvent(
                                RoutingNavigationEvent.UpdateHub(
                                    hubBankConnectionData = connectionData,
                                    uri = encodedHubUrl,
                                    redirectUri = "https://apps.routing.example/redirect/hub",
                                )
                            )
                        },
                        onError = { error ->
                            Timber.e(error, "Failed to retrieve redirect url")
                            pushActionEvent(RoutingActionEvent.Error(error))
                        }
                    )
                    .addTo(compositeDisposable)
            }
        } else if (connection.type == BankConnectionType.BUDGEA || connection.type == BankConnectionType.MERGED) {
            // A combination that matches none of the branches, such as CHRONOS with another
            // provider, pushes no event at all.
            routeBudgea()
        }
    }

    private fun routeBudgea() {
        // Branches on connection.error. Some branches rewrite the error and route again. An error
        // not listed here opens AccountChecker for a new connection and closes otherwise.
        Timber.d("Start routing connection with budgea_connection_id=${connection.id}")
        when (connection.error) {
            BankConnection.BankConnectionErrorType.UNAVAILABLE,
            BankConnection.BankConnectionErrorType.VALIDATING,
            BankConnection.BankConnectionErrorType.RATE_LIMITING -> {
                pushActionEvent(RoutingActionEvent.BankConnectionUnavailable)
                pushNavigationEvent(RoutingNavigationEvent.Close)
            }

            BankConnection.BankConnectionErrorType.WEBAUTH_REQUIRED ->
                pushNavigationEvent(RoutingNavigationEvent.WebAuth(connection = connection))

            BankConnection.BankConnectionErrorType.ADDITIONAL_INFORMATION_NEEDED -> {
                // The != null applies to the result of the whole when, so containsFields is true
                // only when the BUDGEA part has a fields value. Any other subtype throws
                // IllegalStateException.
                val containsFields = when (connection) {
                    is BudgeaBankConnection -> (connection as BudgeaBankConnection).fields
                    is MergedBankConnection -> (connection as MergedBankConnection).budgeaBankConnection.fields
                    else -> throw IllegalStateException("Connection type not supported")
                } != null
                if (containsFields) {
                    pushNavigationEvent(RoutingNavigationEvent.Reconnect(connection = connection))
                } else {
                    // If there are no fields, link the error with the wrongpass error for a reconnection form
                    connection = when (connection) {
                        is BudgeaBankConnection ->
                            (connection as BudgeaBankConnection).copy(error = BankConnection.BankConnectionErrorType.WRONGPASS)

                        is MergedBankConnection -> (connection as MergedBankConnection).let {
                            it.copy(
                                budgeaBankConnection = it.budgeaBankConnection.copy(error = BankConnection.BankConnectionErrorType.WRONGPASS)
                            )
                        }

                        else -> throw IllegalStateException("Connection type not supported")
                    }
                    // This reruns the whole routeConnection, so the feature-flag check applies
                    // again before the rewritten error is routed.
                    routeConnection()
                }
            }

            BankConnection.BankConnectionErrorType.PASSWORD_EXPIRED,
            BankConnection.BankConnectionErrorType.WRONGPASS,
            BankConnection.BankConnectionErrorType.DECOUPLED,
            BankConnection.BankConnectionErrorType.ACTION_NEEDED ->
                pushNavigationEvent(RoutingNavigationEvent.Reconnect(connection = connection))

            BankConnection.BankConnectionErrorType.CLOSED,
            BankConnection.BankConnectionErrorType.BUG -> {
                // The code is the error enum's toString, and a null errorDescription becomes an
                // empty string.
                val e = BudgeaApiException.createBudgeaApiException(
                    code = connection.error.toString(),
                    description = connection.errorDescription.orEmpty()
                )
                pushActionEvent(RoutingActionEvent.Error(e))
                pushNavigationEvent(RoutingNavigationEvent.Close)
            }

            BankConnection.BankConnectionErrorType.SCA_REQUIRED -> {
                pushViewState(RoutingViewState.Loading(true))
                // Sends an empty parameter map for providerId. In onSuccess the lambda parameter
                // shadows the field, so this.connection is the field and connection is the
                // returned connection.
                bankStore.updateBankConnection(connection.providerId!!, emptyMap()).subscribeBy(
                    onSuccess = { connection ->
                        pushViewState(RoutingViewState.Loading(false))
                        val mergedConnection = this.connection
                        this.connection = if (mergedConnection is MergedBankConnection) {
                            // A merged connection keeps its CHRONOS part and has only its BUDGEA
                            // part swapped for the returned one.
                            mergedConnection.copy(budgeaBankConnection = connection)
                        } else {
                            connection
                        }
                        if (connection.error != BankConnection.BankConnectionErrorType.SCA_REQUIRED) {
                            // The returned error is no longer SCA_REQUIRED, so routing restarts
                            // from the top with the updated field.
                            routeConnection()
                        } else {
                            // mergedConnection holds the field's value from before the update, so
                            // code and description come from that earlier connection.
                            val e = BudgeaApiException.createBudgeaApiException(
                                code = mergedConnection.error.toString(),
                                description = mergedConnection.errorDescription.orEmpty()
                            )
                            pushActionEvent(RoutingActionEvent.Error(e))
                            pushNavigationEvent(RoutingNavigationEvent.Close)
                        }
                    },
                    onError = { error ->
                        Timber.e(
                            error,
                            "An error occured while calling SCA for budgea_connection_id=${connection.id}"
                        )
                        pushViewState(RoutingViewState.Loading(false))
                        if (error.message?.contains("Missing parameter \"login\"") == true) {
                            // Consider the error as a wrongpass.
                            connection = when (connection) {
                                is BudgeaBankConnection ->
                                    (connection as BudgeaBankConnection).copy(error = BankConnection.BankConnectionErrorType.WRONGPASS)

                                is MergedBankConnection -> (connection as MergedBankConnection).let {
                                    // Same WRONGPASS rewrite as in the
                                    // ADDITIONAL_INFORMATION_NEEDED branch; other subtypes are
                                    // left unchanged.
                                    it.copy(
                                        budgeaBankConnection = it.budgeaBankConnection.copy(error = BankConnection.BankConnectionErrorType.WRONGPASS)
                                    )
                                }

                                else -> connection
                            }
                            // This calls routeBudgea directly, so the feature-flag and provider
                            // checks in routeConnection are not rerun; WRONGPASS then opens
                            // Reconnect.
                            routeBudgea()
                        } else {
                            // Any other failure is reported as is and closes the screen.
                            pushActionEvent(RoutingActionEvent.Error(error))
                            pushNavigationEvent(RoutingNavigationEvent.Close)
                        }
                    }
                ).addTo(compositeDisposable)
            }

            else -> pushNavigationEvent(
                if (isNewConnection) RoutingNavigationEvent.AccountChecker(
                    connection = connection
                ) else RoutingNavigationEvent.Close
            )
        }
    }

    fun updateHubConnection(hubBankConnectionData: HubBankConnectionData) {
        // Loading is set before the request and cleared on both outcomes. On failure only an Error
        // action is pushed, so the screen stays open.
        pushViewState(RoutingViewState.Loading(true))
        bankStore.updateHubBankConnection(hubBankConnectionData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    pushViewState(RoutingViewState.Loading(false))
                    pushNavigationEvent(RoutingNavigationEvent.Close)
                },
                { error ->
                    Timber.e(error)
                    pushViewState(RoutingViewState.Loading(false))
                    pushActionEvent(RoutingActionEvent.Error(error))
                }
            ).addTo(compositeDisposable)
    }

    fun updateQontoConnection(redirectURL: String) {
        pushViewState(RoutingViewState.Loading(true))
        val parameters: Map<String, String?> =
            buildMap {
                // getQueryParameter returns null when the parameter is absent, which is why the
                // map allows null values. For example, a URL ending in ?code=abc&state=x yields
                // code "abc".
                val uri = Uri.parse(redirectURL)
                put("code", uri.getQueryParameter("code"))
                // Must equal the redirect_uri used in the authorization URL built in
                // routeConnection.
                put("redirect_uri", "https://apps.routing.example/redirect/qonto")
            }

        // This path sends connection.id and the bank uuid (the !! throws if it is null), whereas
        // the SCA update in routeBudgea sends providerId.
        bankStore.updateBankConnection(
            connection.id,
            connection.bank.uuid!!,
            parameters
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    pushViewState(RoutingViewState.Loading(false))
                    pushNavigationEvent(RoutingNavigationEvent.Close)
                },
                { error ->
                    Timber.e(error)
                    pushViewState(RoutingViewState.Loading(false))
                    pushActionEvent(RoutingActionEvent.Error(error))
                }
            ).addTo(compositeDisposable)
    }

}
