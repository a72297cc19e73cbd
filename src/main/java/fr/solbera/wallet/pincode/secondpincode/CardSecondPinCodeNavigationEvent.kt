/*
 * Events that take the second-PIN screen elsewhere. The order-recap event carries the confirmed
 * PIN, and the authentication event carries a security flag.
 */
package fr.solbera.wallet.pincode.secondpincode

sealed class CardSecondPinCodeNavigationEvent {

    data object GoToManageCardScreen : CardSecondPinCodeNavigationEvent()

    data class GoToOrderCardRecapScreen(val cardPinCode: String) : CardSecondPinCodeNavigationEvent()

    data class GoToAuthenticationScreen(val securityEnabled: Boolean) : CardSecondPinCodeNavigationEvent()
}
