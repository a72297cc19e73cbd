/*
 * One-off actions for the special transfer recap screen: log out, or show a code or password
 * authentication error.
 */
package fr.solbera.wallettransfer.recap.special

sealed class SpecialTransferRecapActionEvent {

    data object LogOut : SpecialTransferRecapActionEvent()

    data object ShowAuthenticateWithCodeError : SpecialTransferRecapActionEvent()

    data object ShowAuthenticateWithPasswordError : SpecialTransferRecapActionEvent()
}
