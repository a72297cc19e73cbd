/*
 * Drives the screen where a user reviews the accounts of a newly created bank connection, then
 * saves or deletes it. Every account starts enabled. Toggles and IBAN edits change the shared
 * wrapper objects in place, then push a new state built from the same list. Saving leads to the
 * syncing or signature step, and deleting always closes the screen.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.data.banks.BankConnectionEditionUseCase
import fr.solbera.data.banks.BankStore
import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class AccountsCheckerViewModel(
        bankStore: BankStore,
        private val userStore: UserStore,
        private val bankConnection: BankConnection
) : BaseViewModel<AccountsCheckerViewState, AccountsCheckerNavigationEvent, AccountsCheckerActionEvent>() {

    // data
    private val bankAccountsUpdate = bankConnection.bankAccounts?.map { BankAccountUpdate(it, _enabled = true) } ?: emptyList()

    // logic
    private val bankConnectionEditionUseCase = BankConnectionEditionUseCase(bankStore, bankConnection)

    /**
     * Pushes the first state at construction, so the view has the account list before any user
     * action.
     */
    init {
        createAndPushViewState()
    }

    private fun createAndPushViewState() {
        // The button is on when at least one account is enabled; it is off when every account is
        // disabled, or when the list is empty because bankAccounts was null.
        val enableButton = bankAccountsUpdate.any { it.enabled == true }

        pushViewState(AccountsCheckerViewState(bankAccountsUpdate, null, enableButton))
    }

    fun deleteConnection() {
        // Simple loading with the button disabled stops a second save or delete while the request
        // runs.
        pushViewState(AccountsCheckerViewState(bankAccountsUpdate, AccountsCheckerViewState.Loading.Simple, false))
        Timber.d("Delete connection with budgeaConnectionId ${bankConnection.providerId}")
        bankConnectionEditionUseCase.deleteConnection()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { pushNavigationEvent(AccountsCheckerNavigationEvent.Close) },
                        { e ->
                            Timber.e(e)
                            // A failed delete is only logged; the screen closes just as on
                            // success.
                            pushNavigationEvent(AccountsCheckerNavigationEvent.Close)
                        })
                .addTo(compositeDisposable)
    }

    fun saveAccounts() {
        // Screen-wide loading covers the list while saving, unlike the Simple loading used by
        // delete.
        pushViewState(AccountsCheckerViewState(bankAccountsUpdate, AccountsCheckerViewState.Loading.Screen, true))

        bankConnectionEditionUseCase.saveConnection(bankAccountUpdates = bankAccountsUpdate)
                .subscribe(
                        { bankConnection ->
                            pushViewState(AccountsCheckerViewState(bankAccountsUpdate, null, false))
                            // A user with a signature goes straight to syncing; a null user or no
                            // signature goes to the signature step first.
                            if (userStore.user?.hasSignature == true) {
                                pushNavigationEvent(AccountsCheckerNavigationEvent.Syncing(bankConnection))
                            } else {
                                pushNavigationEvent(AccountsCheckerNavigationEvent.Signature(bankConnection))
                            }
                        },
                        { error ->
                            createAndPushViewState()
                            // On failure the state is rebuilt from the current toggles without
                            // loading, and the error is sent as a one-off action event.
                            pushActionEvent(AccountsCheckerActionEvent.Error(error))
                        }
                )
                .addTo(compositeDisposable)
    }

    fun updateEnabled(bankAccount: BankAccountUpdate, enabled: Boolean) {
        // Changes the wrapper in place, so it must be one of this view model's own list objects,
        // or the change is neither shown nor saved.
        bankAccount.enabled = enabled
        createAndPushViewState()
    }

    fun updateIban(bankAccount: BankAccountUpdate, iban: String) {
        // Follows the same in-place rule as updateEnabled; the button state is recomputed even
        // though the IBAN does not affect it.
        bankAccount.iban = iban
        createAndPushViewState()
    }
}
