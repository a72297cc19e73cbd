/*
 * The single screen state, which only holds whether the loading indicator shows; it defaults to
 * off.
 */
package fr.solbera.security.linkphone.unlink

sealed class UnlinkPhoneViewState {

    data class UnlinkPhone(
        val showLoading: Boolean = false
    ) : UnlinkPhoneViewState()
}
