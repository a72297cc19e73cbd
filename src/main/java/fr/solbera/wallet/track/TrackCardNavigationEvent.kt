/*
 * Destinations the track-card view model can request; each is a stateless singleton.
 */
package fr.solbera.wallet.track

sealed class TrackCardNavigationEvent {
    data object GoToContactSupportScreen : TrackCardNavigationEvent()
    data object CloseScreen : TrackCardNavigationEvent()
    data object GoToActivateCardScreen : TrackCardNavigationEvent()
}
