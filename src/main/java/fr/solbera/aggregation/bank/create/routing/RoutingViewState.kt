/*
 * Holds the routing screen's state, which is only whether work is in progress.
 */
package fr.solbera.aggregation.bank.create.routing

sealed class RoutingViewState {

    data class Loading(val loading: Boolean) : RoutingViewState()

}
