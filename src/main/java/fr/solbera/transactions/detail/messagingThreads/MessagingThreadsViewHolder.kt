/*
 * Binds one messaging thread to a list row: the unread marker, an open or closed icon, the
 * transaction wording and amount, and the date and preview of the thread's first message. Rows are
 * built through createViewHolder with the adapter's callback, which gets the thread when the row
 * is tapped.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.MessagingThread
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemMessagingThreadBinding
import java.math.BigDecimal

class MessagingThreadsViewHolder(
    private val viewBinding: ListitemMessagingThreadBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: MessagingThreadsAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(messagingThread: MessagingThread) {
        // The listener captures the thread from this bind, so a recycled row reports the thread it
        // now shows.
        itemView.setOnClickListener {
            callback.onMessagingThreadSelected(messagingThread)
        }
        with(viewBinding) {
            // isInvisible keeps the marker's space once the thread is read, so the row text
            // doesn't shift between read and unread threads.
            ivUnreadMessages.isInvisible = messagingThread.readByUser
            ivMessage.setImageResource(
                if (messagingThread.closedAt != null) {
                    R.drawable.ic_thread_closed_message
                } else {
                    R.drawable.ic_thread_message
                },
            )
            tvWording.text = messagingThread.data.transaction!!.wording
            // Both the date and the preview come from the first element of messages.
            tvDate.text = itemView.context.getString(R.string.messaging_thread_date_wrapper, Formats.dayMonthFormatWithSlashes.format(messagingThread.messages!!.first().createdAt))
            // A closed thread shows the closed label even if its first message was deleted; the
            // deleted-message label appears only for open threads.
            tvLastMessage.text = if (messagingThread.closedAt != null) {
                itemView.context.getString(R.string.messaging_thread_closed)
            } else if (messagingThread.messages!!.first().deletedAt != null) {
                itemView.context.getString(R.string.messaging_thread_deleted_message)
            } else {
                messagingThread.messages!!.first().content
            }
            tvAmount.text = amountFormatter.formatBalanceAndCurrency(
                messagingThread.data.transaction!!.amount,
                messagingThread.data.transaction!!.currency,
            )
            // The < comparison uses compareTo, so scale is ignored: -5.00 is grey, while 0.00 and
            // 12.50 take the other colour.
            val amountColour = if (messagingThread.data.transaction!!.amount < BigDecimal(0)) R.color.grey_n_1 else R.color.kiwi_n_1
            tvAmount.setTextColor(ContextCompat.getColor(itemView.context, amountColour))
        }
    }

    companion object {

        /**
         * attachToParent is false because RecyclerView attaches the row itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: MessagingThreadsAdapter.Callback,
        ) = MessagingThreadsViewHolder(
            viewBinding = ListitemMessagingThreadBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            amountFormatter = amountFormatter,
            callback = callback,
        )
    }
}
