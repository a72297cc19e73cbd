/*
 * Pages ScaRequest rows into a RecyclerView and answers section queries so rows can be grouped
 * under headers keyed by the month id of each row's date. Item rows and header rows are told apart
 * by view type, and a header is bound with the date of the item at the same position. The
 * submitted PagedList is kept so section ids can be read for any position.
 */
package fr.solbera.security.scarequests

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.monthId
import fr.solbera.data.security.models.ScaRequest
import java.security.InvalidParameterException
import timber.log.Timber

class ScaRequestsAdapter :
    PagedListAdapter<ScaRequest, RecyclerView.ViewHolder>(DiffCallback()),
    SectionedAdapter.Provider {

    companion object {
        private const val VIEW_TYPE_SCA_REQUEST = 0
        private const val VIEW_TYPE_HEADER = 1
    }

    /**
     * Copy of the last submitted list, read by peekSectionId; it is null until submitList runs.
     */
    private var list: PagedList<ScaRequest>? = null

    override fun getSectionViewType(position: Int): Int = VIEW_TYPE_HEADER

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is ScaRequestsViewHolder -> {
                holder.bindView(getItem(position)!!)
            }
            is TextHeadlineViewHolder -> {
                holder.bindView(getItem(position)!!.date, true)
            }
            else -> {
                Timber.e("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
                throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_SCA_REQUEST -> ScaRequestsViewHolder.createViewHolder(parent)
        VIEW_TYPE_HEADER -> TextHeadlineViewHolder.createViewHolder(parent)
        else -> {
            Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
            throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
        }
    }

    /**
     * Rows are matched by id, so an entry with the same id but changed fields is redrawn in place
     * rather than removed and inserted.
     */
    private class DiffCallback : DiffUtil.ItemCallback<ScaRequest>() {
        override fun areItemsTheSame(oldItem: ScaRequest, newItem: ScaRequest): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScaRequest, newItem: ScaRequest): Boolean =
            oldItem == newItem
    }

    override fun peekSectionId(position: Int): Long {
        list?.let {
            if (position < it.size) {
                return it[position]!!.date.monthId
            }
        }
        // When no list has been submitted, or the position is past the end of the list, the
        // section id is 0.
        return 0
    }

    override fun submitList(list: PagedList<ScaRequest>?) {
        this.list = list
        super.submitList(list)
    }
}
