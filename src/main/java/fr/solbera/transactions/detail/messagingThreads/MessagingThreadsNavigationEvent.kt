/*
 * Navigation requests from the threads list; its single case opens one chosen thread.
 */
package fr.solbera.transactions.detail.messagingThreads

import fr.solbera.data.banks.models.MessagingThread

sealed class MessagingThreadsNavigationEvent {
    data class GoToMessagingThreadScreen(val messagingThread: MessagingThread) : MessagingThreadsNavigationEvent()
}
