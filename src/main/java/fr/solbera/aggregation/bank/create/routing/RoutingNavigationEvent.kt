/*
 * A closed set of navigation outcomes, each carrying only the data its destination needs; because
 * the class is sealed, a when over it can cover every case without an else branch.
 */
package fr.solbera.aggregation.bank.create.routing

import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.HubBankConnectionData

sealed class RoutingNavigationEvent {
    data object Close : RoutingNavigationEvent()
    data object CloseScreen : RoutingNavigationEvent()
    data class WebAuth(val connection: BankConnection) : RoutingNavigationEvent()
    data class AccountChecker(val connection: BankConnection) : RoutingNavigationEvent()
    data class AccountCheckerQonto(val connection: BankConnection) : RoutingNavigationEvent()
    data class UpdateHub(
        val hubBankConnectionData: HubBankConnectionData,
        val uri: String,
        val redirectUri: String
    ) : RoutingNavigationEvent()

    /**
     * Carries the same uri pair as UpdateHub, but no hub connection data.
     */
    data class UpdateQonto(
        val uri: String,
        val redirectUri: String
    ) : RoutingNavigationEvent()

    data class Reconnect(val connection: BankConnection) : RoutingNavigationEvent()
}
