/*
 * Paged adapter for the invoice list that also reports section information for SectionedAdapter.
 * Invoices are grouped into sections by the month of their emission date, and all drafts share one
 * section. Headline rows are bound from the invoice at their position, showing either the draft
 * label or the date. The two-argument submitList keeps a copy of the paged list for the section
 * lookup. Divider skips headline rows and the rows just before them, and DiffCallback matches
 * invoices by id and compares their contents with equals.
 */
package fr.solbera.invoices.invoices.list

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.TextHeadlineViewHolder
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.monthId
import fr.solbera.core.widget.SimpleDividerItemDecoration
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.invoices.R as AppResources
import java.security.InvalidParameterException
import timber.log.Timber

class InvoicesAdapter(
    private val amountFormatter: AmountFormatter,
    private val onInvoiceSelected: (invoice: Invoice) -> Unit
) : PagedListAdapter<Invoice, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    /**
     * Set only by the two-argument submitList. peekSectionId reads sections from it and returns 0
     * while it is null.
     */
    private var pagedList: PagedList<Invoice>? = null
    private var textHeadlineIncludeMarginTop: Boolean = false

    /**
     * Headline rows use the invoice at their position: drafts show the draft status label, and any
     * other invoice shows its emission date.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is InvoiceViewHolder -> holder.bindView(getItem(position) as Invoice)
        is TextHeadlineViewHolder -> {
            val invoice = getItem(position) as Invoice
            if (invoice.isDraft()) {
                holder.bindView(
                    holder.itemView.context.getString(AppResources.string.invoice_status_draft),
                    textHeadlineIncludeMarginTop
                )
            } else {
                holder.bindView(invoice.emissionDate, textHeadlineIncludeMarginTop)
            }
        }

        else -> throw InvalidParameterException("Unknown ViewHolder in onBindViewHolder: ${holder::class.java}")
    }

    /**
     * Only the invoice and date types are known here; any other type is logged and then thrown.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_INVOICE -> InvoiceViewHolder.createViewHolder(parent, amountFormatter, onInvoiceSelected)
        VIEW_TYPE_DATE -> TextHeadlineViewHolder.createViewHolder(parent)
        else -> {
            Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
            throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
        }
    }

    /**
     * Every section header is a date headline, including the one above drafts, which shows the
     * draft label instead.
     */
    override fun getSectionViewType(position: Int) = VIEW_TYPE_DATE

    /**
     * Positions past the end and all drafts give 0, and any other invoice gives the monthId of its
     * emission date. For example, two non-draft invoices emitted in the same month get the same
     * id. The !! throws if the paged list holds a null at that position.
     */
    override fun peekSectionId(position: Int): Long {
        pagedList?.let { currentList ->
            if (position >= currentList.size) return 0
            val currentInvoice = currentList[position]!!
            // Draft invoices are all in the same section as they are not grouped by date
            if (currentInvoice.isDraft()) return 0
            return currentInvoice.emissionDate.monthId
        }

        return 0
    }

    /**
     * Both fields are set before the list reaches the superclass, so any binding that follows
     * already uses the new margin flag.
     */
    fun submitList(pagedList: PagedList<Invoice>?, textHeadlineIncludeMarginTop: Boolean) {
        this.pagedList = pagedList
        this.textHeadlineIncludeMarginTop = textHeadlineIncludeMarginTop
        super.submitList(pagedList)
    }

    /**
     * Worked example for the rule below: for rows [date, invoice, invoice, date, invoice], a
     * divider is drawn at 1 and 4. It is not drawn at 0 (a headline), at 2 (followed by a
     * headline) or at 3 (a headline). The final position < itemCount check keeps out-of-range
     * positions from getting a divider.
     */
    class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10) {
        override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean =
            with(parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                return getItemViewType(position) != VIEW_TYPE_DATE &&
                    (position >= itemCount - 1 || getItemViewType(position + 1) != VIEW_TYPE_DATE) &&
                    position < itemCount
            }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Invoice>() {
        /**
         * A matching id means the same row, and equals then decides whether that row has to be
         * bound again.
         */
        override fun areContentsTheSame(oldItem: Invoice, newItem: Invoice) = oldItem == newItem

        override fun areItemsTheSame(oldItem: Invoice, newItem: Invoice) = oldItem.id == newItem.id
    }

    companion object {
        /**
         * These view type ids are also what Divider compares against.
         */
        private const val VIEW_TYPE_INVOICE = 0
        private const val VIEW_TYPE_DATE = 1
    }
}
