/*
 * Deletes or saves one bank connection through a BankStore, choosing the store calls by the
 * connection's concrete type: Budgea, Chronos or merged. Saving keeps only the account updates
 * whose hasChanged() is true and turns them into backend calls. It then fetches the connection
 * again or wraps the result, so the caller gets the new state. Any other BankConnection subtype
 * makes either method throw IllegalStateException before any request is built.
 */
package fr.solbera.data.banks

import fr.solbera.data.banks.models.BankAccountUpdate
import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.BudgeaBankAccount
import fr.solbera.data.banks.models.BudgeaBankConnection
import fr.solbera.data.banks.models.ChronosBankConnection
import fr.solbera.data.banks.models.MergedBankConnection

import io.reactivex.Completable
import io.reactivex.Single

class BankConnectionEditionUseCase(val bankStore: BankStore, val connection: BankConnection) {

    /**
     * For Chronos and merged connections, providerId can be null. In that case checkNotNull throws
     * IllegalStateException instead of calling the store.
     */
    fun deleteConnection(): Completable{
        return when (connection) {
            is BudgeaBankConnection -> bankStore.deleteBankConnection(connection.providerId)
            is ChronosBankConnection -> bankStore.deleteBankConnection(checkNotNull(connection.providerId))
            is MergedBankConnection -> bankStore.deleteBankConnection(checkNotNull(connection.providerId))
            else -> throw IllegalStateException("Connection type not supported")
        }
    }

    fun saveConnection(bankAccountUpdates: List<BankAccountUpdate>): Single<BankConnection> {
        fun changedOnly(): List<BankAccountUpdate> = bankAccountUpdates.filter { it.hasChanged() }

        return when (connection) {
            is BudgeaBankConnection -> {
                // Disabled accounts are dropped, so createBudgeaBankConnection receives only the
                // changed, enabled accounts with their edited name and IBAN. The cast assumes
                // every update here wraps a BudgeaBankAccount. The result is paired with the
                // original connection in a MergedBankConnection.
                val filtered = changedOnly()
                    .filter { it.enabled == true }
                    .map { (it.bankAccount as BudgeaBankAccount).copy(name = it.name, iban = it.iban) }

                //update the bank connection with the filtered accounts
                val updatedBudgeaConnection = connection.copy(bankAccountsWithoutBank = filtered)
                //apply to backend.
                bankStore
                    .createBudgeaBankConnection(updatedBudgeaConnection)
                    .map { MergedBankConnection(it, connection) }
            }
            is ChronosBankConnection -> {
                // One update can add up to three calls: activation, closure, and IBAN plus name.
                // Each is added only when that field differs from the stored account.
                val completables = mutableListOf<Completable>()
                changedOnly().forEach {
                    if (it.enabled != it.bankAccount.enabled) {
                        // enabled!! throws if enabled is null while differing from the account's
                        // value.
                        completables.add(bankStore.updateBankAccountActivate(it.bankAccount.id, it.enabled!!))
                    }

                    if (it.closed != it.bankAccount.isClosed) {
                        completables.add(bankStore.updateBankAccountClosure(it.bankAccount.id, it.closed))
                    }

                    if (it.iban != it.bankAccount.iban || it.name != it.bankAccount.name) {
                        completables.add(bankStore.updateBankAccountIbanAndName(it.bankAccount.id, it.iban, it.name))
                    }
                }

                // mergeDelayError runs every call and reports errors only after all of them
                // finish. The connection is then fetched again. With no changes the list is empty
                // and completes at once, so only the fetch runs.
                Completable.mergeDelayError(completables)
                    .andThen(bankStore.getBankConnection(connection.id) as Single<BankConnection>)
            }
            is MergedBankConnection -> {
                val completables = mutableListOf<Completable>()
                // Provider ids are grouped by direction, so Budgea accounts are switched in two
                // batch calls after the per-account updates.
                val enableProviders = mutableListOf<Long>()
                val disableProviders = mutableListOf<Long>()
                changedOnly().forEach {
                    // Updates wrapping a BudgeaBankAccount are created under connection.id through
                    // createBankAccount, and the remaining checks are skipped for them.
                    if(it.bankAccount is BudgeaBankAccount) {
                        val completable = bankStore.createBankAccount(connection.id, it).ignoreElement()
                        completables.add(completable)
                        return@forEach
                    }

                    if (it.enabled != it.bankAccount.enabled) {
                        completables.add(bankStore.updateBankAccountActivate(it.bankAccount.id, it.enabled!!))
                        // For example, an account going from disabled to enabled adds its
                        // providerId to enableProviders. A null providerId throws.
                        if (it.enabled == true)
                            enableProviders.add(checkNotNull(it.bankAccount.providerId))
                        else
                            disableProviders.add(checkNotNull(it.bankAccount.providerId))
                    }

                    if (it.closed != it.bankAccount.isClosed) {
                        completables.add(bankStore.updateBankAccountClosure(it.bankAccount.id, it.closed))
                    }

                    if (it.iban != it.bankAccount.iban || it.name != it.bankAccount.name) {
                        completables.add(bankStore.updateBankAccountIbanAndName(it.bankAccount.id, it.iban, it.name))
                    }
                }

                // Each andThen starts only after the previous step completes, and an error stops
                // the rest. The order is: per-account calls, enabling, disabling, then fetching.
                // The fetched connection is re-wrapped with the original Budgea side.
                Completable.mergeDelayError(completables)
                    .andThen(bankStore.enableOrDisableBudgeaBankAccounts(enableProviders, true))
                    .andThen(bankStore.enableOrDisableBudgeaBankAccounts(disableProviders, false))
                    .andThen(bankStore.getBankConnection(connection.id))
                    .map { MergedBankConnection(it, connection.budgeaBankConnection) }
            }
            else -> throw IllegalStateException("Connection type not supported") //must not happen
        }
    }
}
