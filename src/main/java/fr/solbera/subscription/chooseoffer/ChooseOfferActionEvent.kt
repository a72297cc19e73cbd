/*
 * Sealed event type whose only case, Error, wraps a Throwable.
 */
package fr.solbera.subscription.chooseoffer

sealed class ChooseOfferActionEvent {
    data class Error(val throwable: Throwable) : ChooseOfferActionEvent()
}
