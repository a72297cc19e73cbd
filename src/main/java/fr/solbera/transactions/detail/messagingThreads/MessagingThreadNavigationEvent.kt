/*
 * Navigation requests from the messaging thread screen; closing is the only one defined.
 */
package fr.solbera.transactions.detail.messagingThreads

sealed class MessagingThreadNavigationEvent {
    data object CloseScreen : MessagingThreadNavigationEvent()
}
