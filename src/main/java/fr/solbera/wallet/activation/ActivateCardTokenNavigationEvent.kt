/*
 * Emitted after a successful activation, telling whether a renewed card was activated.
 */
package fr.solbera.wallet.activation

sealed class ActivateCardTokenNavigationEvent {
    data class NextScreen(val isRenewedCard: Boolean) : ActivateCardTokenNavigationEvent()
}
