/*
 * Action events for the FATCA screen; the fragment answers Error with a snackbar.
 */
package fr.solbera.login.acceptfatca

sealed class AcceptFatcaActionEvent {
    data object Error : AcceptFatcaActionEvent()
}
