/*
 * Presents the user's bank connections and turns screen actions into view states, navigation
 * events or action events. The init block subscribes once to the store's connection stream. Each
 * emission updates the kept list and loading flag, which createAndPushViewState turns into a view
 * state. Deleting and refreshing only ask the store to act, and the new list comes back through
 * that same stream. Adding and deleting are gated by remote feature flags and the company role;
 * when blocked, a maintenance dialog is shown instead.
 */
package fr.solbera.aggregation.bank.connections

import fr.solbera.aggregation.AggregationSharedPreferences
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class BankConnectionsViewModel(
    userStore: UserStore,
    private val bankStore: BankStore,
    private val firebaseStore: FirebaseStore,
    private val aggregationSharedPreferences: AggregationSharedPreferences,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<BankConnectionsViewState, BankConnectionsNavigationEvent, BankConnectionsActionEvent>() {

    /**
     * Read once at construction from the active company, so a role change needs a new view model.
     * It is combined with the remote flags in the add and delete gates.
     */
    private val workInCompany: Boolean
    /**
     * True while a reload runs and earlier results are still on screen; it feeds the loading field
     * of the list state.
     */
    private var isLoading: Boolean = false
    private var bankConnections: List<BankConnection> = emptyList()

    init {
        // Check which role
        val user = userStore.user!!
        val company = user.activeCompany!!
        workInCompany = company.workInCompany

        pushViewState(BankConnectionsViewState.Loading)

        bankStore
            .bankConnectionsStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    pushViewState(BankConnectionsViewState.Error)
                },
                onNext = { result ->
                    when (result) {
                        is Lre.Loading -> {
                            // A first load with nothing to show gets the full-screen Loading
                            // state. Later reloads keep the current list visible and only set the
                            // loading flag.
                            if (result.previousResult == null) {
                                pushViewState(BankConnectionsViewState.Loading)
                            } else {
                                isLoading = true
                                createAndPushViewState()
                            }
                        }

                        is Lre.Result -> {
                            Timber.d("Received ${result.result.size} bank connections")
                            isLoading = false
                            // Drop Chronos connections that hold a wallet account
                            bankConnections =
                                result.result.filter {
                                    // Non-Chronos connections are always kept. A Chronos
                                    // connection is dropped only when some account has isWallet
                                    // exactly true. With null bankAccounts, any() is skipped and
                                    // the result is null, so it is kept. Example: accounts with
                                    // isWallet false and null give false, and the connection is
                                    // kept; one account with true drops it.
                                    it !is ChronosBankConnection || it.bankAccounts?.any { bankAccount ->
                                        bankAccount.isWallet == true
                                    } != true
                                }
                            createAndPushViewState()
                        }

                        is Lre.Error -> {
                            // The stored list is left untouched, so the next Result restores the
                            // list state.
                            pushViewState(BankConnectionsViewState.Error)
                        }
                    }
                }
            ).addTo(compositeDisposable)
    }

    /**
     * The header preference is read on every call, so onHeaderClosed takes effect as soon as it
     * pushes again.
     */
    private fun createAndPushViewState() {
        val viewState = if (bankConnections.isEmpty()) {
            BankConnectionsViewState.NoConnection
        } else {
            BankConnectionsViewState.BankConnections(
                showHeader = aggregationSharedPreferences.getShowBankConnectionsHeader(),
                bankConnections = bankConnections,
                loading = isLoading
            )
        }

        pushViewState(viewState)
    }

    fun deleteBankConnection(biConnectionId: Long) {
        // If either condition is false, the maintenance dialog opens; its second argument is true
        // here and false in openNewBankConnectionScreen.
        if (firebaseStore.featureAggregationEdit && workInCompany) {
            bankStore
                .deleteBankConnection(biConnectionId)
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Delete bank connection failed")
                        pushActionEvent(BankConnectionsActionEvent.Error(it))
                    },
                    onComplete = {
                        Timber.d("Delete bank connection successful")
                        refreshBankConnections()
                        pushActionEvent(BankConnectionsActionEvent.DeleteBankConnectionSuccessful)
                    }
                ).addTo(compositeDisposable)
        } else {
            pushActionEvent(BankConnectionsActionEvent.OpenBankConnectionMaintenanceDialog(workInCompany, true))
        }
    }

    fun onHeaderClosed() {
        aggregationSharedPreferences.setShowBankConnectionsHeader(false)
        createAndPushViewState()
    }

    fun openBankAccountsScreen(bankConnection: BankConnection) {
        pushNavigationEvent(BankConnectionsNavigationEvent.GoToBankAccountsScreen(bankConnection = bankConnection))
    }

    fun openFaq() {
        val faqUrl = firebaseStore.faqUrl
        pushActionEvent(BankConnectionsActionEvent.OpenFaq("$faqUrl/fr/collections/6277-synchronisation-bancaire"))
    }

    fun openNewBankConnectionScreen() {
        if (firebaseStore.featureAggregationAdd && workInCompany) {
            pushNavigationEvent(BankConnectionsNavigationEvent.GoToNewBankConnectionScreen)
        } else {
            pushActionEvent(BankConnectionsActionEvent.OpenBankConnectionMaintenanceDialog(workInCompany, false))
        }
    }

    fun refreshBankConnections() {
        // Fire-and-forget; results and errors reach the screen only through the stream observed in
        // init.
        bankStore.refreshBankConnections()
    }

    fun updateBankConnection(bankConnection: BankConnection) {
        // The branches are checked in order, so a Hub connection that needs action goes to web
        // auth even if it is also desynced.
        if (bankConnection.error == BankConnection.BankConnectionErrorType.ACTION_NEEDED && bankConnection.bank.provider == Connector.Provider.HUB) {
            bankStore.getHubBankConnectionData("https://apps.company.example/redirect/hub", bankConnection.id)
                .observeOn(schedulerProvider.ui())
                .subscribeBy(onSuccess = {  hubBankConnectionData ->
                    val redirectUri = "https://apps.company.example/redirect/hub"

                    pushNavigationEvent(
                        BankConnectionsNavigationEvent.GoToHubWebAuth(hubBankConnectionData, "${hubBankConnectionData.url}?redirect_uri=$redirectUri", redirectUri)
                    )
                }, onError = {
                    Timber.e(it, "Failed to retrieve redirect url")
                    pushActionEvent(BankConnectionsActionEvent.Error(it))
                }).addTo(compositeDisposable)
        } else if (bankConnection.isDesynced) {
            // desynced bank connection
            pushNavigationEvent(BankConnectionsNavigationEvent.GoToEditBankConnectionScreen(bankConnection))
        } else {
            // any other error: open error dialog
            val error = BudgeaApiException.createBudgeaApiException(
                code = bankConnection.error?.name.orEmpty(),
                description = bankConnection.errorDescription.orEmpty()
            )
            // The error code is the enum name, or an empty string when error is null. The
            // description falls back to an empty string in the same way.
            pushActionEvent(BankConnectionsActionEvent.Error(error))
        }
    }

    fun updateHubConnection(hubBankConnectionData: HubBankConnectionData) {
        // Only the error path pushes a state here. On success nothing is pushed, so leaving
        // Loading depends on the next emission of the connection stream.
        pushViewState(BankConnectionsViewState.Loading)

        bankStore.updateHubBankConnection(hubBankConnectionData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                Timber.e(it)
                pushViewState(BankConnectionsViewState.Error)
            }).addTo(compositeDisposable)
    }
}
