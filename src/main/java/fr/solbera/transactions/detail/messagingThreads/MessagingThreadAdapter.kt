/*
 * Shows a thread's messages in a RecyclerView with one of two row layouts. Rows whose creator id
 * equals the current user id use UserThreadMessageViewHolder, and all others use
 * AccountantThreadMessageViewHolder. Callers go through the five-argument submitList, which stores
 * the thread state read when holders are created, then hands the list to ListAdapter for diffing
 * by message id. Changing the edited message rebinds every row, and after each list change one row
 * is rebound so the last-message flag stays right.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.data.banks.models.MessagingThreadMessage
import java.security.InvalidParameterException
import timber.log.Timber

class MessagingThreadAdapter(val callback: Callback) :
    ListAdapter<MessagingThreadMessage, RecyclerView.ViewHolder>(DiffCallback()) {
    interface Callback {
        fun onOptionsButtonClicked(message: MessagingThreadMessage)
    }

    companion object {
        private const val VIEW_TYPE_ACCOUNTANT_MESSAGE = 0
        private const val VIEW_TYPE_USER_MESSAGE = 1
    }

    private var currentUserId: Long = 0
    /**
     * Must be set through submitList before the first accountant row is created; otherwise reading
     * this lateinit throws.
     */
    private lateinit var businessUnitLogoUrl: String
    private var isThreadClosed: Boolean = false
    var updatingMessage: MessagingThreadMessage? = null
        set(value) {
            field = value
            // Every row is rebound, since both the newly edited row and the previously edited one
            // need their flag recomputed.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // A missing item or creator falls to the accountant layout. Before submitList sets
        // currentUserId, the comparison is against 0.
        return if (currentList.getOrNull(position)?.creator?.id == currentUserId) {
            VIEW_TYPE_USER_MESSAGE
        } else {
            VIEW_TYPE_ACCOUNTANT_MESSAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACCOUNTANT_MESSAGE -> AccountantThreadMessageViewHolder.createViewHolder(parent, businessUnitLogoUrl)
            // isThreadClosed and callback are fixed when the holder is created, so a later change
            // reaches only holders created afterwards.
            VIEW_TYPE_USER_MESSAGE -> UserThreadMessageViewHolder.createViewHolder(parent, isThreadClosed, callback)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    /**
     * Only user rows get the edit and last-row flags; a row is last when its position is itemCount
     * - 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is AccountantThreadMessageViewHolder -> holder.bindView(item)
            is UserThreadMessageViewHolder -> holder.bindView(
                message = item,
                isUpdating = updatingMessage?.id == item.id,
                isLastMessage = position == itemCount - 1
            )

            else -> {
                Timber.e("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
                throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
            }
        }
    }

    /**
     * Rebinds the one row whose last-message flag may have changed. Growing from 3 to 4 items
     * rebinds index 2, the old last row. Shrinking from 4 to 3 rebinds index 2, the new last row.
     * A one-item list rebinds index 0.
     */
    override fun onCurrentListChanged(previousList: List<MessagingThreadMessage?>, currentList: List<MessagingThreadMessage?>) {
        notifyItemChanged(
            when {
                previousList.size > currentList.size -> currentList.lastIndex
                currentList.size == 1 -> 0
                else -> currentList.lastIndex - 1
            }
        )
    }

    fun submitList(
        itemList: MutableList<MessagingThreadMessage>?,
        isThreadClosed: Boolean,
        businessUnitLogoUrl: String,
        currentUserId: Long,
        updatingMessage: MessagingThreadMessage?,
    ) {
        // Fields are set before super.submitList so holders created for the new list read current
        // values. updatingMessage is set afterwards, and its setter rebinds all rows with the new
        // edit state.
        this.isThreadClosed = isThreadClosed
        this.businessUnitLogoUrl = businessUnitLogoUrl
        this.currentUserId = currentUserId
        super.submitList(itemList)
        this.updatingMessage = updatingMessage
    }

    private class DiffCallback : DiffUtil.ItemCallback<MessagingThreadMessage>() {
        override fun areItemsTheSame(
            oldItem: MessagingThreadMessage,
            newItem: MessagingThreadMessage
        ): Boolean {
            // Rows keep their identity by id and are rebound only when equals reports a change.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: MessagingThreadMessage,
            newItem: MessagingThreadMessage
        ): Boolean {
            return oldItem == newItem
        }
    }
}
