/*
 * Pages invoices into a selectable list, grouped into month sections by a SectionedAdapter wrapper
 * that adds date headers around this adapter's rows. Ticking a row adds or removes a
 * BankTransactionMatching in a mutable selection list, rebinds every row and passes the whole
 * selection to the callback. When a row is bound, it checks its neighbours so it knows whether the
 * rows next to it in the same month are also selected. The Divider decoration reaches through the
 * wrapper into this adapter to skip dividers next to headers and selected invoices.
 */
package fr.solbera.transactions.pickdocument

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
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoices.models.Invoice
import java.security.InvalidParameterException

class SelectableInvoiceAdapter(
    private val amountFormatter: AmountFormatter,
    private val transactionToMatch: BankTransactionShort?,
    private val initiallySelectedInvoices: List<BankTransactionMatching>,
    private val onInvoicesSelectedUpdated: (invoices: List<BankTransactionMatching>) -> Unit
) : PagedListAdapter<Invoice, RecyclerView.ViewHolder>(DiffCallback()), SectionedAdapter.Provider {

    /**
     * Copied, so toggling never changes the caller's list. Unchecking removes every entry with the
     * invoice's id.
     */
    private val mutableSelectedInvoices = initiallySelectedInvoices.toMutableList()
    /**
     * A read-only view of the live list, so its contents change as rows are toggled.
     */
    val selectedInvoices: List<BankTransactionMatching>
        get() = mutableSelectedInvoices

    /**
     * Stays null until submitList commits a list. While it is null, peekSectionId returns 0.
     */
    private var pagedList: PagedList<Invoice>? = null

    /**
     * Every row is rebound because toggling one row changes the neighbour flags of the rows above
     * and below it.
     */
    private val onInvoiceSelectedCallback = { invoice: Invoice, isChecked: Boolean ->
        if (isChecked) {
            mutableSelectedInvoices += invoice.toBankTransactionMatching()
        } else {
            mutableSelectedInvoices.removeAll { it.id == invoice.id }
        }
        notifyDataSetChanged()
        onInvoicesSelectedUpdated.invoke(mutableSelectedInvoices)
    }

    /**
     * For example, if rows 4 and 5 are both selected and both fall in March, row 4 gets true. If
     * row 5 starts April, row 4 gets false, so a run of selected rows breaks at each month
     * boundary.
     */
    private fun isNextItemSelected(position: Int): Boolean =
        if (position == itemCount - 1) {
            false
        } else {
            // The !! needs every paged item to be loaded, with no null placeholders.
            val nextItem = getItem(position + 1)!!
            val isNextItemSelected = mutableSelectedInvoices.any { it.id == nextItem.id }
            isNextItemSelected && peekSectionId(position) == peekSectionId(position + 1)
        }


    private fun isPreviousItemSelected(position: Int): Boolean =
        if (position == 0) {
            false
        } else {
            val previousItem = getItem(position - 1)!!
            val isPreviousItemSelected = mutableSelectedInvoices.any { it.id == previousItem.id }
            isPreviousItemSelected && peekSectionId(position) == peekSectionId(position - 1)
        }


    companion object {
        private const val VIEW_TYPE_INVOICE = 0
        private const val VIEW_TYPE_DATE = 1
    }

    /**
     * This adapter only produces invoice rows. The wrapper adds the headers and asks
     * getSectionViewType for their type.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE_INVOICE

    override fun getSectionViewType(position: Int): Int = VIEW_TYPE_DATE

    fun isSelectableInvoiceAtPositionSelected(position: Int) =
        if (selectedInvoices.isEmpty()) false else selectedInvoices.any { it.id == getItem(position)!!.id }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val invoice = getItem(position)!!
        val isSelected = mutableSelectedInvoices.any { it.id == invoice.id }
        val isPreviousItemSelected = isPreviousItemSelected(position)
        val isNextItemSelected = isNextItemSelected(position)
        when (holder) {
            is SelectableInvoiceViewHolder -> holder.bindView(invoice, isSelected, isPreviousItemSelected, isNextItemSelected)
            is TextHeadlineViewHolder -> holder.bindView(invoice.emissionDate)
            else -> throw InvalidParameterException("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_INVOICE -> SelectableInvoiceViewHolder.createViewHolder(parent, transactionToMatch, amountFormatter, onInvoiceSelectedCallback)
            VIEW_TYPE_DATE -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
        }

    /**
     * Returns the month id of the invoice's emission date. A position past the stored list, or a
     * missing list, gives 0.
     */
    override fun peekSectionId(position: Int): Long = pagedList?.let { if (position < it.size) getMonthId(it[position]!!.emissionDate) else 0 } ?: 0

    override fun submitList(pagedList: PagedList<Invoice>?) {
        // The list is kept once the new list is committed, so that peekSectionId reads the same
        // items as getItem.
        super.submitList(pagedList) { this.pagedList = pagedList }
    }

    class DiffCallback : DiffUtil.ItemCallback<Invoice>() {
        override fun areItemsTheSame(oldItem: Invoice, newItem: Invoice): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Invoice, newItem: Invoice): Boolean =
            oldItem == newItem
    }

    class Divider(context: Context) :
        SimpleDividerItemDecoration(context, 10, 10, true) {
        override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
            // Positions here count the wrapper's header rows. getWrappedPosition turns one into
            // this adapter's position, or returns null for a header.
            return if (parent.adapter is SectionedAdapter<*>) {
                val sectionedAdapter = parent.adapter as SectionedAdapter<*>
                when {
                    // if section header, don't draw divider
                    sectionedAdapter.getWrappedPosition(position) == null -> false
                    // if before the last item, and the next item is a header, then don't draw divider
                    position < sectionedAdapter.itemCount - 1 && sectionedAdapter.getWrappedPosition(position + 1) == null -> false
                    // no divider below or above a selected invoice
                    (sectionedAdapter.wrappedAdapter as SelectableInvoiceAdapter).isSelectableInvoiceAtPositionSelected(sectionedAdapter.getWrappedPosition(position)!!) -> false
                    // This covers the row above a selected invoice. With the check before it, a
                    // selected row has no divider above or below it.
                    position < sectionedAdapter.itemCount - 1 && (sectionedAdapter.wrappedAdapter as SelectableInvoiceAdapter).isSelectableInvoiceAtPositionSelected(
                        sectionedAdapter.getWrappedPosition(position + 1)!!
                    ) -> false
                    // otherwise, draw divider if the position is within the adapter
                    else -> position < sectionedAdapter.itemCount
                }
            } else {
                // Any other adapter draws a divider under every position inside its range.
                position < parent.adapter!!.itemCount
            }
        }
    }
}
