/*
 * Models the four states of a bank-connections view: loading, no connection, error, or a
 * connection list with header and loading flags.
 */
package fr.solbera.aggregation.bank.connections

import fr.solbera.data.banks.models.BankConnection

sealed class BankConnectionsViewState {

    data class BankConnections(val showHeader: Boolean, val bankConnections: List<BankConnection>, val loading: Boolean) : BankConnectionsViewState()
    data object Loading : BankConnectionsViewState()
    data object NoConnection : BankConnectionsViewState()
    data object Error : BankConnectionsViewState()
}
