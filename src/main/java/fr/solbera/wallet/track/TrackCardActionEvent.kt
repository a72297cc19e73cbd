/*
 * One-off events the track-card screen reacts to without changing its view state.
 */
package fr.solbera.wallet.track

sealed class TrackCardActionEvent {
    data class Error(val throwable: Throwable) : TrackCardActionEvent()
    data object ShowWalletPendingDialog : TrackCardActionEvent()
}
