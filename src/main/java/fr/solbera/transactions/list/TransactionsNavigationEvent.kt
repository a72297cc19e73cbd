/*
 * Closed set of navigation requests from the transactions list: bank connection maintenance, a new
 * bank connection, or going back.
 */
package fr.solbera.transactions.list

internal sealed class TransactionsNavigationEvent {
    data class GoToBankConnectionMaintenance(val workInCompany: Boolean) : TransactionsNavigationEvent()
    data object GoToNewBankConnectionScreen : TransactionsNavigationEvent()
    data object GoBack : TransactionsNavigationEvent()
}
