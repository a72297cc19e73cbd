/*
 * Failure events the recap screen reports to the user; the only case carries the thrown error for
 * display.
 */
package fr.solbera.wallet.order.recap

sealed class OrderCardRecapActionEvent {
    data class OrderCardFailed(
        val error: Throwable,
    ) : OrderCardRecapActionEvent()
}
