/*
 * Screen states: Initial before loading, then ChooseOffer holding the current offer discount,
 * which may be null.
 */
package fr.solbera.subscription.chooseoffer

import fr.solbera.core.model.Discount

sealed class ChooseOfferViewState {
    data object Initial : ChooseOfferViewState()

    data class ChooseOffer(
        val currentOfferDiscount: Discount? = null,
    ) : ChooseOfferViewState()
}
