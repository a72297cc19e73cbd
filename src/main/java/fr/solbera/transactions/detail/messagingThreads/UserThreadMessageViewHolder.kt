/*
 * Binds one message written by the user in a thread. A different background marks a message being
 * updated, and a deleted message shows a fixed italic text instead of its content. The options
 * button appears only on the last undeleted message of an open thread, and its clicks go to the
 * adapter callback.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.MessagingThreadMessage
import fr.solbera.transactions.R as AppResources
import fr.solbera.transactions.databinding.ListitemUserThreadMessageBinding

class UserThreadMessageViewHolder(
    private val viewBinding: ListitemUserThreadMessageBinding,
    private val isThreadClosed: Boolean,
    private val callback: MessagingThreadAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bindView(message: MessagingThreadMessage, isUpdating: Boolean, isLastMessage: Boolean) {
        val backgroundResID =
            if (isUpdating) AppResources.drawable.bg_thread_user_updating_message
            else AppResources.drawable.bg_thread_user_message
        viewBinding.clContent.setBackgroundResource(backgroundResID)
        viewBinding.tvDate.text = Formats.fullDateFormatWithSlashes.format(message.createdAt)
        // Undeleted messages show their content with surrounding whitespace trimmed; deleted ones
        // show the string resource instead.
        viewBinding.tvMessage.text =
            if (message.deletedAt == null) message.content!!.trim()
            else itemView.context.getString(AppResources.string.messaging_thread_deleted_message)
        viewBinding.tvMessage.typeface = ResourcesCompat.getFont(
            itemView.context,
            if (message.deletedAt == null) AppResources.font.nunito
            else AppResources.font.nunito_italic
        )
        // For example, the last message of an open thread shows the button, but once that message
        // is deleted, or the thread is closed, the button is gone.
        viewBinding.ivOptions.visibility =
            if (message.deletedAt == null && !isThreadClosed && isLastMessage) View.VISIBLE else View.GONE
        // The listener is reset on every bind so that a recycled holder reports the message it
        // currently shows.
        viewBinding.ivOptions.setOnClickListener { callback.onOptionsButtonClicked(message) }
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            isThreadClosed: Boolean,
            callback: MessagingThreadAdapter.Callback,
        ): UserThreadMessageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because the RecyclerView adds the item view itself.
            val viewBinding = ListitemUserThreadMessageBinding.inflate(inflater, parent, false)
            return UserThreadMessageViewHolder(viewBinding, isThreadClosed, callback)
        }
    }
}
