/*
 * View states: Loading, or Messages with the thread, an optional message being updated, a logo URL
 * and the current user id.
 */
package fr.solbera.transactions.detail.messagingThreads

import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.data.banks.models.MessagingThreadMessage

sealed class MessagingThreadViewState {
    object Loading : MessagingThreadViewState()
    data class Messages(
        val messagingThread: MessagingThread,
        val updatingMessage: MessagingThreadMessage?,
        val businessUnitLogoUrl: String,
        val currentUserId: Long) : MessagingThreadViewState()
}
