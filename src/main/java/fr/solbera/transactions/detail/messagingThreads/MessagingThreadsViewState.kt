/*
 * Models the screen as loading, an error with an optional cause, or the paged threads together
 * with whether a refresh indicator should show.
 */
package fr.solbera.transactions.detail.messagingThreads

import androidx.paging.PagedList
import fr.solbera.data.banks.models.MessagingThread

sealed class MessagingThreadsViewState {
    data object Loading : MessagingThreadsViewState()

    data class Error(val throwable: Throwable? = null) : MessagingThreadsViewState()

    data class MessagingThreads(
        val messagingThreads: PagedList<MessagingThread>,
        val isRefreshing: Boolean,
    ) : MessagingThreadsViewState()
}
