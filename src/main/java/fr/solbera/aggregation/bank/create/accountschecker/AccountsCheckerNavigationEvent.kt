/*
 * Lists where the accounts checker can go next: the signature prompt or sync polling, both
 * carrying the connection, or closing the flow.
 */
package fr.solbera.aggregation.bank.create.accountschecker

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.data.banks.models.BankConnection

@StabilityInferred(parameters = 1)
sealed class AccountsCheckerNavigationEvent {

    @StabilityInferred(parameters = 0)
    data class Signature(
        val connection: BankConnection
    ) : AccountsCheckerNavigationEvent()

    @StabilityInferred(parameters = 0)
    data class Syncing(
        val connection: BankConnection
    ) : AccountsCheckerNavigationEvent()

    data object Close : AccountsCheckerNavigationEvent()
}
