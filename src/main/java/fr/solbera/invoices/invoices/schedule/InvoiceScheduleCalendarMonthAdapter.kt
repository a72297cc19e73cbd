/*
 * Displays the month list and tracks one selected position plus the year that decides which months
 * are enabled. Taps flow from the view holder into the lambda built in onBindViewHolder, which
 * moves the selection and reports the month through callback. setSelectedYear resets the selection
 * and reports null.
 */
package fr.solbera.invoices.invoices.schedule

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class InvoiceScheduleCalendarMonthAdapter(
    val callback: (InvoiceScheduleCalendarMonth?) -> Unit,
) : ListAdapter<InvoiceScheduleCalendarMonth, InvoiceScheduleCalendarMonthViewHolder>(
    DiffCallback(),
) {

    /**
     * Index into the list, compared with each bound position; null means no month is highlighted.
     */
    private var selectedMonthPosition: Int? = null

    private var selectedYear: Int = 0

    override fun onBindViewHolder(holder: InvoiceScheduleCalendarMonthViewHolder, position: Int) {
        val itemPosition = holder.adapterPosition
        holder.bindView(
            getItem(itemPosition),
            selectedYear,
            selectedMonthPosition == itemPosition,
        ) {
            // Both the old and the new rows are redrawn, so the previous highlight is removed and
            // the new one is drawn.
            val selectedPositionCache = selectedMonthPosition
            selectedMonthPosition = itemPosition
            selectedPositionCache?.let { notifyItemChanged(it) }
            notifyItemChanged(itemPosition)
            callback(getItem(itemPosition))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceScheduleCalendarMonthViewHolder {
        return InvoiceScheduleCalendarMonthViewHolder.createViewHolder(parent)
    }

    fun setSelectedMonthPosition(position: Int?) {
        this.selectedMonthPosition = position
        notifyDataSetChanged()
    }

    fun setSelectedYear(year: Int) {
        this.selectedYear = year
        // A new year invalidates the chosen month, so the selection is dropped and the owner is
        // told with null.
        selectedMonthPosition = null
        callback(null)
        notifyDataSetChanged()
    }

    /**
     * Months are identified by ordinal and count as unchanged while their label stays the same.
     */
    private class DiffCallback : DiffUtil.ItemCallback<InvoiceScheduleCalendarMonth>() {
        override fun areContentsTheSame(
            oldItem: InvoiceScheduleCalendarMonth,
            newItem: InvoiceScheduleCalendarMonth,
        ) = oldItem.value == newItem.value

        override fun areItemsTheSame(
            oldItem: InvoiceScheduleCalendarMonth,
            newItem: InvoiceScheduleCalendarMonth,
        ) = oldItem.ordinal == newItem.ordinal
    }
}
