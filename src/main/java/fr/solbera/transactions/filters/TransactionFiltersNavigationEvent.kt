/*
 * Navigation events the transaction filter screen emits: open a new bank connection, show
 * connection maintenance, or close while returning the search request.
 */
package fr.solbera.transactions.filters

import fr.solbera.data.banks.models.TransactionSearchRequest

internal sealed class TransactionFiltersNavigationEvent {
    data object GoToNewBankConnectionScreen : TransactionFiltersNavigationEvent()
    data class GoToBankConnectionMaintenance(val workInCompany: Boolean) : TransactionFiltersNavigationEvent()
    data class CloseScreen(val searchRequest: TransactionSearchRequest) : TransactionFiltersNavigationEvent()
}
