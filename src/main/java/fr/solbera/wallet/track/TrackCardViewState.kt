/*
 * Screen states: an empty Initial state, or TrackCard holding the items built from the wallet
 * card.
 */
package fr.solbera.wallet.track

import fr.solbera.wallet.track.model.TrackCardItem

sealed class TrackCardViewState {
    data object Initial : TrackCardViewState()
    data class TrackCard(val trackCardItems: List<TrackCardItem>) : TrackCardViewState()
}
