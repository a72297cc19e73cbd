/*
 * One-off events the fragment handles; Error becomes an error snackbar.
 */
package fr.solbera.subscription.upsellwalletrequest

sealed class UpsellWalletRequestActionEvent {
    data class Error(val throwable: Throwable) : UpsellWalletRequestActionEvent()
}
