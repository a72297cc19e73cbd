/*
 * Action events for the screen; the only kind carries a Throwable.
 */
package fr.solbera.wallet.pincode.secondpincode

sealed class CardSecondPinCodeActionEvent {
    data class Error(val throwable: Throwable) : CardSecondPinCodeActionEvent()
}
