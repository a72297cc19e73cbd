/*
 * One-off outcomes for the screen: a message was sent, or an error occurred with an optional
 * cause.
 */
package fr.solbera.transactions.detail.messagingThreads

sealed class MessagingThreadActionEvent {
    data object OnMessageSent : MessagingThreadActionEvent()
    data class Error(val throwable: Throwable? = null) : MessagingThreadActionEvent()
}
