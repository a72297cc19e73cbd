/*
 * What the connections screen can show: loading, error, or the list together with whether a user
 * refresh is running.
 */
package fr.solbera.billers.connections

import fr.solbera.data.billers.models.BillerConnection

sealed class BillerConnectionsViewState {

    data object Loading : BillerConnectionsViewState()
    data object Error : BillerConnectionsViewState()
    data class BillerConnections(
        val billerConnections: List<BillerConnection>,
        val isRefreshing: Boolean
    ) : BillerConnectionsViewState()

}
