/*
 * Lists the three outcomes of the web login; the activity turns each into a result and finishes.
 */
package fr.solbera.aggregation.webauth

import fr.solbera.data.banks.models.BankConnection

sealed class WebAuthenticationNavigationEvent {
    data object Close : WebAuthenticationNavigationEvent()
    data class AccountCheckerScreen(val bankConnection: BankConnection) : WebAuthenticationNavigationEvent()
    data class CloseWithError(val throwable: Throwable) : WebAuthenticationNavigationEvent()
}
