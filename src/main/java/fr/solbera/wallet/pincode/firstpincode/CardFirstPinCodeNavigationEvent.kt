/*
 * One-shot request to open the second PIN screen, carrying the entered PIN and the optional card
 * id.
 */
package fr.solbera.wallet.pincode.firstpincode

sealed class CardFirstPinCodeNavigationEvent {
    data class GoToSecondPinCodeScreen(
        val firstPinCode: String,
        val walletCardId: Long?
    ) : CardFirstPinCodeNavigationEvent()
}
