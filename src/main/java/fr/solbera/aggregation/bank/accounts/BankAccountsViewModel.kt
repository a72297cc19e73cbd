/*
 * Drives a screen listing one bank connection's accounts. It keeps the connection and an id-sorted
 * list of editable account wrappers, and each public call does one of three things: changes that
 * list and saves it, deletes the connection, or sends a connection that needs attention to
 * re-authentication or editing. Every change ends in createAndPushViewState, which republishes the
 * whole state, and failures go out as action events. Saves and deletes run only when the
 * aggregation-edit feature flag is on and the user works in a company; otherwise a maintenance
 * dialog event is sent. Every subscription is added to compositeDisposable.
 */
package fr.solbera.aggregation.bank.accounts

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.banks.BankConnectionEditionUseCase
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.Connector
import fr.solbera.data.banks.models.HubBankConnectionData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * bankConnection is a var because a successful save replaces it with the connection the save
 * emits.
 */
class BankAccountsViewModel(
    private val bankStore: BankStore,
    userStore: UserStore,
    private val firebaseStore: FirebaseStore,
    private var bankConnection: BankConnection,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<BankAccountsViewState, BankAccountsNavigationEvent, BankAccountsActionEvent>() {
    /**
     * Rebuilt from bankConnection after each successful save; edit methods change its items in
     * place before saving.
     */
    private var bankAccounts: List<BankAccountUpdate>
    private val bankConnectionEditionUseCase: BankConnectionEditionUseCase
    private var workInCompany: Boolean

    init {
        // Sorting by id gives a stable order, and a connection with null accounts yields an empty
        // list.
        bankAccounts = bankConnection.bankAccounts?.sortedBy { it.id }?.map { BankAccountUpdate(it) } ?: emptyList()
        bankConnectionEditionUseCase = BankConnectionEditionUseCase(bankStore, bankConnection)

        // The user and its active company must both be set before construction, or the !!
        // operators throw; the flag is read once here and never refreshed.
        workInCompany = userStore.user!!.activeCompany!!.workInCompany

        // Publishes an initial state so the screen can render before any action.
        createAndPushViewState()
    }

    /**
     * Builds a fresh state from the current fields; isRefreshing defaults to false, so calls that
     * clear the spinner can omit it.
     */
    private fun createAndPushViewState(isRefreshing: Boolean = false) {
        pushViewState(
            BankAccountsViewState(
                bankAccounts,
                bankConnection,
                workInCompany,
                isRefreshing,
            ),
        )
    }

    /**
     * Sends the whole current list, not just the changed item. For example, closing one of three
     * accounts still submits all three, with that one marked closed.
     */
    private fun saveUpdatedBankAccounts() {
        // Both conditions must hold; if either fails, nothing is saved and the maintenance dialog
        // event is sent instead.
        if (firebaseStore.featureAggregationEdit && workInCompany) {
            // doOnSubscribe shows the spinner when the save starts. The error path pushes a
            // non-refreshing state before the error event, so the spinner is hidden. On success,
            // the emitted connection replaces the stored one and the list is rebuilt and re-sorted
            // from it.
            bankConnectionEditionUseCase.saveConnection(bankAccounts)
                .doOnSubscribe { createAndPushViewState(true) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to create or update bank accounts")
                        createAndPushViewState()
                        pushActionEvent(BankAccountsActionEvent.Error(it))
                    },
                    onSuccess = {
                        Timber.d("Successfully created or updated bank accounts")
                        bankConnection = it
                        bankAccounts =
                            bankConnection.bankAccounts?.sortedBy { it.id }?.map { account ->
                                BankAccountUpdate(account)
                            } ?: emptyList()
                        createAndPushViewState()
                    },
                ).addTo(compositeDisposable)
        } else {
            // The event carries workInCompany, so the receiver knows which of the two conditions
            // may have failed.
            pushActionEvent(BankAccountsActionEvent.OpenBankConnectionMaintenanceDialog(workInCompany))
        }
    }

    fun closeBankAccount(bankAccountToClose: BankAccountUpdate) {
        // Matches by wrapper equality; if nothing matches, no account changes, but the save still
        // runs.
        bankAccounts.firstOrNull { bankAccountToClose == it }?.let { it.closed = true }
        saveUpdatedBankAccounts()
    }

    fun deleteBankConnection() {
        // Deletability is checked before the feature gate, so a non-deletable connection gets its
        // own event even when editing is disabled.
        if (!bankConnection.isDeletable) {
            pushActionEvent(BankAccountsActionEvent.BankConnectionNotDeletable)
        } else {
            if (firebaseStore.featureAggregationEdit && workInCompany) {
                Timber.d("Delete bank connection with provider id ${bankConnection.providerId}")
                // On completion, a non-refreshing state is pushed before GoBackAfterDelete, so the
                // spinner is cleared before the screen leaves.
                bankConnectionEditionUseCase.deleteConnection()
                    .doOnSubscribe { createAndPushViewState(true) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it, "Failed to delete bank connection")
                            createAndPushViewState()
                            pushActionEvent(BankAccountsActionEvent.Error(it))
                        },
                        onComplete = {
                            Timber.d("Successfully deleted bank connection")
                            createAndPushViewState()
                            pushNavigationEvent(BankAccountsNavigationEvent.GoBackAfterDelete)
                        },
                    ).addTo(compositeDisposable)
            } else {
                pushActionEvent(BankAccountsActionEvent.OpenBankConnectionMaintenanceDialog(workInCompany))
            }
        }
    }

    fun updateBankAccountEnabled(
        bankAccount: BankAccountUpdate,
        enabled: Boolean,
    ) {
        // Unlike the other update methods, this one matches on the underlying account id rather
        // than wrapper equality, so a wrapper whose other fields differ still finds its entry.
        bankAccounts.firstOrNull { bankAccount.bankAccount.id == it.bankAccount.id }?.let { it.enabled = enabled }
        saveUpdatedBankAccounts()
    }

    fun updateBankAccountIban(
        bankAccount: BankAccountUpdate,
        iban: String,
    ) {
        // The new IBAN is set only in memory here; it is persisted solely through the gated save
        // that follows.
        bankAccounts.firstOrNull { bankAccount == it }?.let { it.iban = iban }
        saveUpdatedBankAccounts()
    }

    fun updateBankAccountName(
        bankAccount: BankAccountUpdate,
        name: String,
    ) {
        bankAccounts.firstOrNull { bankAccount == it }?.let { it.name = name }
        saveUpdatedBankAccounts()
    }

    fun updateBankConnection(bankConnection: BankConnection) {
        // There are three outcomes: a hub connection needing user action goes to web
        // authentication, a desynced connection goes to the edit screen, and any other state
        // surfaces its own error.
        if (bankConnection.error == BankConnection.BankConnectionErrorType.ACTION_NEEDED && bankConnection.bank.provider == Connector.Provider.HUB) {
            // No spinner is shown for this fetch. REDIRECT_URI is sent with the request and is
            // also appended to the returned url, so a url X becomes X?redirect_uri= followed by
            // REDIRECT_URI.
            bankStore.getHubBankConnectionData(REDIRECT_URI, bankConnection.id)
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Failed to retrieve redirect url")
                        pushActionEvent(BankAccountsActionEvent.Error(it))
                    },
                    onSuccess = {
                        pushNavigationEvent(BankAccountsNavigationEvent.GoToHubWebAuth(it, it.url + "?redirect_uri=$REDIRECT_URI", REDIRECT_URI))
                    },
                ).addTo(compositeDisposable)
        } else if (bankConnection.isDesynced) {
            pushNavigationEvent(BankAccountsNavigationEvent.GoToEditBankConnectionScreen(bankConnection))
        } else {
            // A null error type or description becomes an empty string before the exception is
            // built.
            pushActionEvent(
                BankAccountsActionEvent.Error(
                    BudgeaApiException.createBudgeaApiException(
                        bankConnection.error?.name.orEmpty(),
                        bankConnection.errorDescription.orEmpty(),
                    ),
                ),
            )
        }
    }

    fun updateHubConnection(hubBankConnectionData: HubBankConnectionData) {
        // The spinner is pushed before subscribing rather than in doOnSubscribe, and both outcomes
        // clear it. Completion leaves bankConnection and bankAccounts unchanged.
        createAndPushViewState(true)
        bankStore.updateHubBankConnection(hubBankConnectionData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    createAndPushViewState(false)
                    pushActionEvent(BankAccountsActionEvent.Error(it))
                },
                onComplete = {
                    createAndPushViewState(false)
                },
            ).addTo(compositeDisposable)
    }

    companion object {
        /**
         * The same value is used for the hub data request, the query parameter and the
         * GoToHubWebAuth event.
         */
        private const val REDIRECT_URI = "https://apps.vendor.example/redirect/hub"
    }
}
