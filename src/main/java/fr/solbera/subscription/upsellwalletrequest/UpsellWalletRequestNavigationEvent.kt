/*
 * Navigation events; CloseScreen closes the modal, and aborted suppresses the confirmation
 * snackbar.
 */
package fr.solbera.subscription.upsellwalletrequest

sealed class UpsellWalletRequestNavigationEvent {
    data class CloseScreen(val aborted: Boolean) : UpsellWalletRequestNavigationEvent()
}
