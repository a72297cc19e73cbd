/*
 * Closing the modal is the only navigation the unlink screen emits.
 */
package fr.solbera.security.linkphone.unlink

sealed class UnlinkPhoneNavigationEvent {

    data object CloseUnlinkPhone : UnlinkPhoneNavigationEvent()
}
