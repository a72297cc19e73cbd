/*
 * One-off events for the unlink screen: a success notice, or a failure carrying its cause.
 */
package fr.solbera.security.linkphone.unlink

/**
 * One time event (snackbar, ...)
 */
sealed class UnlinkPhoneActionEvent {
    data object ShowPhoneSuccessfullyUnlinked : UnlinkPhoneActionEvent()

    data class Error(val throwable: Throwable) : UnlinkPhoneActionEvent()
}
