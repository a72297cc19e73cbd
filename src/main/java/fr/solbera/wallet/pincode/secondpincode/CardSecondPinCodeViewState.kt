/*
 * Screen state for the second PIN entry: the card id, progress, and a PIN-mismatch flag.
 */
package fr.solbera.wallet.pincode.secondpincode

data class CardSecondPinCodeViewState(
    val walletCardId: Long?,
    val loading: Boolean = false,
    val twoDifferentPinCodeError: Boolean = false
)
