/*
 * Sealed action events; the only case wraps a Throwable to show.
 */
package fr.solbera.transactions.picktransaction

sealed class PickTransactionActionEvent {
    data class ShowErrorSnackBar(val throwable: Throwable) : PickTransactionActionEvent()
}
