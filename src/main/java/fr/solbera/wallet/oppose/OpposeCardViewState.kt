/*
 * Immutable screen state; only `hasEnabledSecurity` has no default.
 */
package fr.solbera.wallet.oppose

data class OpposeCardViewState(
    val hasEnabledSecurity: Boolean,
    val isCardOpposed: Boolean = false,
    val showLoading: Boolean = false,
    val isRenewedCardOrdered: Boolean = false,
)
