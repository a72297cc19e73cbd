/*
 * Screen states: Loading, or the phone number with an optional code.
 */
package fr.solbera.security.linkphone.link

sealed class LinkPhoneViewState {
    data object Loading : LinkPhoneViewState()
    data class LinkPhone(val phoneNumber: String, val code: String? = null): LinkPhoneViewState()
}
