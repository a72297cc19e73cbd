/*
 * A null card id means a new card; the error flag shows the weak-PIN message.
 */
package fr.solbera.wallet.pincode.firstpincode

data class CardFirstPinCodeViewState(
    val walletCardId: Long?,
    val loading: Boolean = false,
    val pinCodeSecurityError: Boolean = false
)
