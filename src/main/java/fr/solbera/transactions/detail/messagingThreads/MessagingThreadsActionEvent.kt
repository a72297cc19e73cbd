/*
 * Action events for messaging threads; Error wraps a Throwable to report.
 */
package fr.solbera.transactions.detail.messagingThreads

sealed class MessagingThreadsActionEvent {
    data class Error(val throwable: Throwable) : MessagingThreadsActionEvent()
}
