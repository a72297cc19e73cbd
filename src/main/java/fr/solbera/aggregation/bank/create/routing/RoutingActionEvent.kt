/*
 * Closed set of routing outcomes: two bare signals and two carrying data, so a when over them can
 * be exhaustive without an else.
 */
package fr.solbera.aggregation.bank.create.routing

sealed class RoutingActionEvent {

    data object BankConnectionUnavailable : RoutingActionEvent()

    data object BankConnectionError : RoutingActionEvent()

    data class Error(val throwable: Throwable) : RoutingActionEvent()

    data class OpenBankConnectionMaintenanceDialog(val workInCompany: Boolean) : RoutingActionEvent()
}
