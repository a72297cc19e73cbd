/*
 * Models the offer screen as one of three states: offers loaded with the selected index and an
 * optional IBAN, a load error, or the initial state.
 */
package fr.solbera.settings.offer

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class OfferViewState {
    @StabilityInferred(parameters = 0)
    data class Offer(
        val availableOffers: List<fr.solbera.core.model.Offer>,
        val currentOfferIndex: Int,
        val billingInformationIban: String?,
    ) : OfferViewState()

    @StabilityInferred(parameters = 1)
    data object Error : OfferViewState()

    @StabilityInferred(parameters = 1)
    data object Initial : OfferViewState()
}
