/*
 * Shows DashboardDataItem rows in a RecyclerView, with a year header for each section. A
 * DashboardDataViewHolder formats the amounts of a row, while a TextHeadlineViewHolder shows only
 * the year of the item at its position. submitList keeps its own reference to the list so
 * peekSectionId can group positions by year. The DiffCallback reports every item as new, so each
 * submission rebinds all rows.
 */
package fr.solbera.dashboards.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.year
import timber.log.Timber
import java.security.InvalidParameterException

class DashboardDataAdapter(
    private val amountFormatter: AmountFormatter
) : ListAdapter<DashboardDataItem, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    /**
     * The latest list given to submitList, read by peekSectionId; null until the first submit.
     */
    private var list: List<DashboardDataItem>? = null

    companion object {
        private const val VIEW_TYPE_DASHBOARD_DATA = 0
        private const val VIEW_TYPE_HEADER = 1
    }

    /**
     * Every section header uses this single view type, which onCreateViewHolder maps to
     * TextHeadlineViewHolder.
     */
    override fun getSectionViewType(position: Int): Int {
        return VIEW_TYPE_HEADER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return when (holder) {
            is DashboardDataViewHolder -> {
                val dashboardItem = getItem(position)
                holder.bindView(dashboardItem)
            }
            is TextHeadlineViewHolder -> {
                val item = getItem(position)
                // A header shows the year of the item at its position.
                holder.bindView(item.date.year().toString())
            }
            else -> {
                Timber.e("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
                throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // getItemViewType is not overridden, so item rows get RecyclerView's default type 0,
            // which is this constant.
            VIEW_TYPE_DASHBOARD_DATA -> DashboardDataViewHolder.createViewHolder(parent, amountFormatter)
            VIEW_TYPE_HEADER -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    // Items are grouped into sections by the year of their date
    override fun peekSectionId(position: Int): Long {
        // Positions past the end, or before any submit, fall into section 0. An item dated in year
        // Y gets section id Y, so consecutive items of the same year share a header.
        return list?.takeIf { position < it.size }
            ?.let { it[position].date.year().toLong() }
            ?: 0L
    }

    override fun submitList(list: List<DashboardDataItem>?) {
        // Stored before super.submitList, so peekSectionId sees the new list at once, even while
        // ListAdapter's background diff is still running.
        this.list = list
        super.submitList(list)
    }

    private class DiffCallback :
        DiffUtil.ItemCallback<DashboardDataItem>() {

        /**
         * Always false, so DiffUtil treats every old row as removed and every new row as inserted;
         * no row is updated in place.
         */
        override fun areItemsTheSame(oldItem: DashboardDataItem, newItem: DashboardDataItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: DashboardDataItem, newItem: DashboardDataItem): Boolean {
            return false
        }
    }
}
