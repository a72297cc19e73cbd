/*
 * Navigation targets the bank accounts view model emits: hub web authentication with its full and
 * redirect URIs, editing a connection, or leaving after a deletion.
 */
package fr.solbera.aggregation.bank.accounts

import fr.solbera.data.banks.models.BankConnection
import fr.solbera.data.banks.models.HubBankConnectionData

sealed class BankAccountsNavigationEvent {
    data class GoToHubWebAuth(val hubBankConnectionData: HubBankConnectionData, val uri: String, val redirectUri: String) : BankAccountsNavigationEvent()
    data class GoToEditBankConnectionScreen(val bankConnection: BankConnection) : BankAccountsNavigationEvent()
    data object GoBackAfterDelete : BankAccountsNavigationEvent()
}
