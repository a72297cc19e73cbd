/*
 * Action events for the transactions list; Error carries the Throwable of a failure.
 */
package fr.solbera.transactions.list

sealed class TransactionsActionEvent {
  data class Error(val throwable: Throwable) : TransactionsActionEvent()
}
