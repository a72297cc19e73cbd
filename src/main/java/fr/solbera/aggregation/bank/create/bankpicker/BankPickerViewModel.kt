/*
 * Drives a bank-picking screen: it mirrors the store's popular and full connector lists into view
 * states, tracks a selected brand entry, and turns a chosen connector into navigation toward its
 * provider's web authorization flow. Choices enter through onConnectorSelected or
 * onConnectorSelectedByName and reach addConnection. After the web flow, createHubConnection or
 * createQontoConnection register the connection through the shared createBankConnection. Each view
 * state is rebuilt from the cached lists, so states pushed before the first combined emission
 * carry empty lists.
 */
package fr.solbera.aggregation.bank.create.bankpicker

import android.net.Uri
import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Filters
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BudgeaTermSigned
import fr.solbera.data.banks.models.BudgeaTerms
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

@Suppress(
    "HasPlatformType",
    "RedundantVisibilityModifier"
)
class BankPickerViewModel(
    val bankStore: BankStore
) : BaseViewModel<BankPickerViewState, BankPickerNavigationEvent, BankPickerActionEvent>() {

    /**
     * Set only in the else branch of onConnectorSelected. While non-null, any later non-null
     * selection connects directly and onConnectorSelectedByName does nothing.
     */
    private var selectedBankConnector: Connector? = null

    /**
     * Cached copies of the store lists, reused to rebuild every view state; both stay empty until
     * the first combined emission.
     */
    private var allBankConnectors = listOf<Connector>()
    private var popularBankConnectors = listOf<Connector>()

    init {
        // combineLatest emits once both store streams have emitted, then again on each later
        // emission of either, so list updates re-push a state that keeps the current selection. An
        // error from either stream ends the subscription and is surfaced as an Error action event.
        Observable
            .combineLatest(
                bankStore.popularBankConnectors,
                bankStore.bankConnectors,
                BiFunction<List<Connector>, List<Connector>, Unit> { popularConnectors, bankConnectors ->
                    popularBankConnectors = popularConnectors
                    // This always holds the full list from the store, since
                    // nothing here narrows it.
                    allBankConnectors = bankConnectors
                    val initialViewState = BankPickerViewState(
                        bankConnectors = allBankConnectors,
                        popularBankConnectors = popularConnectors,
                        selectedBankConnector = selectedBankConnector
                    )
                    pushViewState(initialViewState)
                }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve transfer data")
                    pushActionEvent(BankPickerActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    private fun addConnection(
        bankConnector: Connector
    ) {
        Timber.d("Connector selected, type of connection ${bankConnector.name}")
        when {
            // The provider must be non-null; a provider other than the three handled values falls
            // through and nothing happens. This branch only builds the authorization URL, with the
            // connector uuid as state, and navigates without any request or loading state.
            bankConnector.provider!! == Connector.Provider.QONTO_CONNECT -> {
                val qontoAuthUrl =
                    "https://oauth.qonto.com/oauth2/auth?client_id=YOUR_CLIENT_ID&redirect_uri=$QONTO_REDIRECT_URI&response_type=code&state=${bankConnector.uuid!!}&scope=offline_access%20organization.read"
                pushNavigationEvent(
                    BankPickerNavigationEvent.GoToQontoWebAuth(
                        connector = bankConnector,
                        uri = qontoAuthUrl,
                        redirectUri = QONTO_REDIRECT_URI
                    )
                )
            }

            bankConnector.provider!! == Connector.Provider.HUB -> {
                // Shows loading, with this connector as the selection, while the store prepares
                // the HUB connection data.
                pushViewState(
                    BankPickerViewState(
                        bankConnectors = allBankConnectors,
                        popularBankConnectors = popularBankConnectors,
                        selectedBankConnector = bankConnector,
                        isLoading = true
                    )
                )
                bankStore.createHubBankConnectionData(bankConnector.id, HUB_REDIRECT_URI).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        // On success the loading state is replaced by one using
                        // selectedBankConnector rather than the tapped connector, and the
                        // navigation URI is the returned url followed by ?redirect_uri= and
                        // HUB_REDIRECT_URI.
                        pushViewState(
                            BankPickerViewState(
                                bankConnectors = allBankConnectors,
                                popularBankConnectors = popularBankConnectors,
                                selectedBankConnector = selectedBankConnector
                            )
                        )
                        pushNavigationEvent(
                            BankPickerNavigationEvent.GoToHubWebAuth(
                                bankConnector,
                                it,
                                uri = it.url + "?redirect_uri=" + HUB_REDIRECT_URI,
                                redirectUri = HUB_REDIRECT_URI
                            )
                        )
                    },
                    {
                        Timber.e(it, "Failed to retrieve redirect url")
                        pushActionEvent(BankPickerActionEvent.Error(it))
                    }
                ).addTo(compositeDisposable)
            }

            // Both BUDGEA requests must succeed before a route is chosen: toSign true leads to
            // accepting the terms first, and any other value goes straight to web authentication.
            // No loading state is shown meanwhile.
            bankConnector.provider!! == Connector.Provider.BUDGEA -> Singles.zip(bankStore.budgeaTerms, bankStore.budgeaTermSigned) { budgeaTerms: BudgeaTerms, budgeaTermSigned: BudgeaTermSigned ->
                when (budgeaTermSigned.toSign) {
                    true -> pushNavigationEvent(BankPickerNavigationEvent.GoToAcceptBudgeaTerms(budgeaTerms, bankConnector))
                    else -> pushNavigationEvent(BankPickerNavigationEvent.GoToWebAuth(bankConnector))
                }
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.d("Finished initializing Budgea Terms")
                    },
                    {
                        Timber.e(it, "Budgea Terms returned an error")
                        pushActionEvent(BankPickerActionEvent.Error(it))
                    }
                )
                .addTo(compositeDisposable)
        }
    }

    /**
     * Shows loading, then creates the connection under the connector uuid with the
     * provider-specific fields. Loading is cleared on both outcomes, followed by navigation to the
     * result or an Error event.
     */
    private fun createBankConnection(
        connector: Connector,
        providerData: Map<String, Any?>
    ) {
        pushViewState(
            BankPickerViewState(
                bankConnectors = allBankConnectors,
                popularBankConnectors = popularBankConnectors,
                selectedBankConnector = selectedBankConnector,
                isLoading = true
            )
        )
        bankStore.createBankConnection(connector.uuid!!, providerData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    pushViewState(
                        BankPickerViewState(
                            bankConnectors = allBankConnectors,
                            popularBankConnectors = popularBankConnectors,
                            selectedBankConnector = selectedBankConnector,
                            isLoading = false
                        )
                    )
                    pushNavigationEvent(BankPickerNavigationEvent.GoToConnectionResult(it))
                },
                {
                    Timber.e(it)
                    pushViewState(
                        BankPickerViewState(
                            bankConnectors = allBankConnectors,
                            popularBankConnectors = popularBankConnectors,
                            selectedBankConnector = selectedBankConnector,
                            isLoading = false
                        )
                    )
                    pushActionEvent(BankPickerActionEvent.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun createHubConnection(
        connector: Connector,
        hubBankConnectionData: HubBankConnectionData
    ) {
        // Registers the HUB connection with the id and webview url that
        // createHubBankConnectionData returned earlier.
        createBankConnection(
            connector,
            mapOf("connection_id" to hubBankConnectionData.connectionId, "webview_url" to hubBankConnectionData.url)
        )
    }

    fun createQontoConnection(
        connector: Connector,
        redirectURL: String
    ) {
        // getQueryParameter returns null when the redirect has no code parameter, and that null is
        // sent as is. The redirect URI is the same constant used to build the authorization URL in
        // addConnection.
        val code = Uri.parse(redirectURL).getQueryParameter("code")
        createBankConnection(
            connector,
            mapOf("code" to code, "redirect_uri" to QONTO_REDIRECT_URI)
        )
    }

    fun onConnectorSelected(bankConnector: Connector?) {
        // A brand entry shared by several connectors is selected first instead of connecting directly
        if (bankConnector != null && (selectedBankConnector != null || bankConnector.name != bankConnector.brand || allBankConnectors.filter { it.brand == bankConnector.brand }.size <= 1)) {
            addConnection(bankConnector)
        } else {
            selectedBankConnector = bankConnector
            pushViewState(
                BankPickerViewState(
                    bankConnectors = allBankConnectors,
                    popularBankConnectors = popularBankConnectors,
                    selectedBankConnector = selectedBankConnector
                )
            )
        }
    }

    fun onConnectorSelectedByName(name: String) {
        // Once a brand entry is selected, name lookups are ignored, so this path cannot replace
        // the selection.
        if (selectedBankConnector != null) {
            return
        }
        // A name that matches no cleaned name is ignored.
        val connector = allBankConnectors.firstOrNull {
            // Both sides pass through Filters.clean. When several connectors clean to the same
            // name, the first in the full list wins.
            Filters.clean(it.name) == Filters.clean(name)
        } ?: return
        onConnectorSelected(connector)
    }

    /**
     * Redirect targets used to build the authorization URLs and passed along with the navigation
     * events.
     */
    private companion object {
        private const val QONTO_REDIRECT_URI = "https://apps.example/redirect/qonto"
        private const val HUB_REDIRECT_URI = "https://apps.example/redirect/hub"
    }
}
