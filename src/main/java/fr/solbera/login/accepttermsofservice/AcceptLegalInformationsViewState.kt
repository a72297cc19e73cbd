/*
 * Immutable snapshot of this screen: which sections are shown, the user's acceptance choices, and
 * the loading flag.
 */
package fr.solbera.login.accepttermsofservice

data class AcceptLegalInformationsViewState(
    val isUpdateScreen: Boolean = false,
    val showTermsOfService: Boolean = false,
    val showGdpr: Boolean = false,
    val areTermsOfServiceAccepted: Boolean = false,
    val isGdprAccepted: Boolean = false,
    val showLoading: Boolean = false
)
