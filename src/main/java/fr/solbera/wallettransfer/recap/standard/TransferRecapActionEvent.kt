/*
 * Closed set of one-off actions for the transfer recap screen: two authentication error prompts,
 * one per credential kind, and a logout.
 */
package fr.solbera.wallettransfer.recap.standard

sealed class TransferRecapActionEvent {
    data object ShowAuthenticateWithPasswordError : TransferRecapActionEvent()
    data object ShowAuthenticateWithCodeError : TransferRecapActionEvent()

    data object LogOut : TransferRecapActionEvent()
}
