/*
 * One-time UI events for the statements screen: errors and loading toggles.
 */
package fr.solbera.wallet.statements

sealed class StatementsActionEvent {

    data class Error(val error: Throwable) : StatementsActionEvent()

    data class Loading(val loading: Boolean) : StatementsActionEvent()

}
