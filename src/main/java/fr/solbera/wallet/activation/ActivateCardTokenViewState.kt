/*
 * Defines the states an activation screen can show: loading, an error with an optional cause, or
 * activation.
 */
package fr.solbera.wallet.activation

sealed class ActivateCardTokenViewState {

    data object Loading : ActivateCardTokenViewState()
    data class Error(val throwable: Throwable? = null) : ActivateCardTokenViewState()
    data object Activate : ActivateCardTokenViewState()
}
