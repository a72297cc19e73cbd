/*
 * One-off events for the virtual-card opposition screen, currently errors only.
 */
package fr.solbera.wallet.opposevirtual

sealed class OpposeVirtualCardActionEvent {
  data class Error(val throwable: Throwable) : OpposeVirtualCardActionEvent()
}
