/*
 * Binds one month cell: it shows the label and highlights the cell when selected. It dims and
 * disables the cell when the selected year is not after the current year and the month is not
 * after the current month, reading the device clock on each bind.
 */
package fr.solbera.invoices.invoices.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.invoices.R as AppResources
import java.util.Calendar

class InvoiceScheduleCalendarMonthViewHolder private constructor(view: View) :
    RecyclerView.ViewHolder(view) {

    companion object {

        fun createViewHolder(parent: ViewGroup) =
            InvoiceScheduleCalendarMonthViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        AppResources.layout.listitem_invoice_schedule_calendar_month,
                        parent,
                        false,
                    ),

            )
    }

    /**
     * Looked up once per holder and reused across rebinds.
     */
    private val tvMonth by lazy {
        itemView.findViewById<TextView>(AppResources.id.tvMonth)
    }

    fun bindView(
        item: InvoiceScheduleCalendarMonth,
        selectedYear: Int,
        isSelected: Boolean,
        callback: (View) -> Unit,
    ) {
        // Only months after the current one can be picked
        val now = Calendar.getInstance()
        // Example: when the current month is May (MONTH 4) and the selected year is this year,
        // JANUARY through MAY are dimmed and June onwards can be clicked; for a later year, every
        // month can be clicked.
        val isEnabled = selectedYear > now.get(Calendar.YEAR) ||
            item.ordinal > now.get(Calendar.MONTH)
        tvMonth.apply {
            text = item.value

            // Only the selected cell gets the highlight drawable; setting null removes a highlight
            // left over from a recycled cell.
            background = if (isSelected) {
                ContextCompat.getDrawable(
                    context,
                    AppResources.drawable.bg_invoice_schedule_calendar_month_selected,
                )
            } else {
                null
            }
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isSelected) {
                        AppResources.color.white
                    } else {
                        AppResources.color.grey_n_1
                    },
                ),
            )
            alpha = if (isEnabled) 1f else 0.5f
        }
        // With no listener, dimmed cells ignore taps, so the adapter's selection lambda never runs
        // for them.
        itemView.setOnClickListener(if (isEnabled) callback else null)
    }
}
