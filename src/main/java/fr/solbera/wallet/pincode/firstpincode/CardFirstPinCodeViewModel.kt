/*
 * Holds the first-PIN screen state, starting with the card id and no error, and checks submitted
 * PINs for strength. A strong PIN pushes a state without the error and then a navigation event
 * carrying the PIN and card id. A weak one pushes a state with the error flag set.
 */
package fr.solbera.wallet.pincode.firstpincode

import fr.solbera.core.BaseViewModel

class CardFirstPinCodeViewModel(
    private val walletCardId: Long?
) : BaseViewModel<CardFirstPinCodeViewState, CardFirstPinCodeNavigationEvent, Unit>() {

    init {
        pushViewState(CardFirstPinCodeViewState(walletCardId))
    }

    fun validateFirstPinCode(firstPinCode: String) {
        // A pin code made of one repeated digit is rejected as too weak
        var isFirstPinCodeCorrect = false

        // The flag is set by any character that differs from the last one: "1121" passes at its
        // third character, while "1111" never sets it.
        for (character in firstPinCode) {
            if (character != firstPinCode.last()) {
                isFirstPinCodeCorrect = true
                break
            }
        }

        if (isFirstPinCodeCorrect) {
            pushViewState(CardFirstPinCodeViewState(walletCardId = walletCardId))
            pushNavigationEvent(
                CardFirstPinCodeNavigationEvent.GoToSecondPinCodeScreen(
                    firstPinCode = firstPinCode,
                    walletCardId = walletCardId
                )
            )
        } else {
            pushViewState(CardFirstPinCodeViewState(walletCardId, pinCodeSecurityError = true))
        }
    }
}
