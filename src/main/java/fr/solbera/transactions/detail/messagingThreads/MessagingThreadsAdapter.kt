/*
 * Feeds paged messaging threads to a RecyclerView and answers section queries from a wrapping
 * SectionedAdapter, keying each section on the createdAt of a thread's first message. View type 0
 * creates thread rows wired to the callback, and type 1 creates headline rows. Divider separates
 * consecutive thread rows.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.getMonthId
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.banks.models.MessagingThread
import java.security.InvalidParameterException
import timber.log.Timber

class MessagingThreadsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback) :
    PagedListAdapter<MessagingThread, RecyclerView.ViewHolder>(DiffCallback()),
    SectionedAdapter.Provider {

    private var messagingThreadsList: PagedList<MessagingThread>? = null
    /**
     * Passed unchanged to each headline row's bindView as its margin-top flag.
     */
    private var textHeadlineIncludeMarginTop = false

    interface Callback {
        fun onMessagingThreadSelected(messagingThread: MessagingThread)
    }

    /**
     * Every section row reports view type 1, which onCreateViewHolder maps to a headline row.
     */
    override fun getSectionViewType(position: Int) = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items must already be loaded, because a null placeholder from the paged list makes this
        // throw.
        val item = getItem(position)!!
        val messagingThread = item
        if (holder is MessagingThreadsViewHolder) {
            holder.bindView(messagingThread)
        } else if (holder is TextHeadlineViewHolder) {
            // Headline rows show the first message's creation time, so messages must be non-null
            // and non-empty here.
            holder.bindView(
                messagingThread.messages!!.first().createdAt,
                textHeadlineIncludeMarginTop,
            )
        } else {
            Timber.e("Unknown ViewType in onBindViewHolder: ${holder::class.java}")
            throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> MessagingThreadsViewHolder.createViewHolder(parent, amountFormatter, callback)
            1 -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    /**
     * Returns getMonthId of the first message's createdAt, or 0 when no list has been submitted or
     * the position is past its end.
     */
    override fun peekSectionId(position: Int): Long {
        messagingThreadsList?.let {
            if (position < it.size) {
                return getMonthId(it[position]!!.messages!!.first().createdAt)
            }
        }
        return 0
    }

    override fun submitList(list: PagedList<MessagingThread>?) {
        // Kept so that peekSectionId can index the list directly.
        messagingThreadsList = list
        super.submitList(list)
    }

    class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10) {
        override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
            @Suppress("UNCHECKED_CAST")
            val adapter = parent.adapter as SectionedAdapter<RecyclerView.ViewHolder>
            // Draws only under a non-header row that is last or is followed by a non-header; for
            // types [1,0,0,1,0], only positions 1 and 4 get a divider.
            return adapter.getItemViewType(position) != 1 &&
                    (position >= adapter.itemCount - 1 || adapter.getItemViewType(position + 1) != 1) &&
                    position < adapter.itemCount
        }
    }

    /**
     * Threads match by id, and a match whose contents are unequal is rebound rather than moved.
     */
    private class DiffCallback : DiffUtil.ItemCallback<MessagingThread>() {
        override fun areItemsTheSame(oldItem: MessagingThread, newItem: MessagingThread) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: MessagingThread, newItem: MessagingThread) =
            oldItem == newItem
    }
}
