/*
 * Navigation targets that the bank connections view model pushes. Each case carries only what the
 * next screen needs: nothing for a new connection, a single connection for accounts or editing,
 * and Hub data plus URLs for web authentication.
 */
package fr.solbera.aggregation.bank.connections

import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.HubBankConnectionData

sealed class BankConnectionsNavigationEvent {
    data object GoToNewBankConnectionScreen : BankConnectionsNavigationEvent()
    data class GoToBankAccountsScreen(val bankConnection: BankConnection) : BankConnectionsNavigationEvent()

    // Edit bank connection with Hub
    data class GoToHubWebAuth(
        val hubBankConnectionData: HubBankConnectionData,
        val uri: String,
        val redirectUri: String
    ) : BankConnectionsNavigationEvent()

    // Edit a desynced bank connection
    data class GoToEditBankConnectionScreen(val bankConnection: BankConnection) : BankConnectionsNavigationEvent()
}
