/*
 * A screen state is either still loading or redirecting to the given link.
 */
package fr.solbera.aggregation.webauth

sealed class WebAuthenticationViewState {
    data object Loading : WebAuthenticationViewState()
    data class Redirect(val link: String) : WebAuthenticationViewState()
}
