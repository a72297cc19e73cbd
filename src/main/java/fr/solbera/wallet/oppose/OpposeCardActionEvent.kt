/*
 * Action events for the oppose card screen; the only case carries a Throwable error.
 */
package fr.solbera.wallet.oppose

sealed class OpposeCardActionEvent {
    data class OpposeCardError(val error: Throwable): OpposeCardActionEvent()
}
