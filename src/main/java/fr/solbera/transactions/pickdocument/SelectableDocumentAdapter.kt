/*
 * Shows a paged list of documents grouped into month sections and tracks which of them are picked.
 * Each document row gets one shared click callback. That callback edits the selection list,
 * rebinds every row and hands the list to onDocumentsSelectedUpdated. Section headers come from
 * peekSectionId and getSectionViewType through the SectionedAdapter provider interface, and the
 * pagedList stored after each submitList backs those lookups. The nested Divider reads the
 * selection back through isSelectableDocumentAtPositionSelected to leave out separators around
 * picked rows and section headers.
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
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentOcrStatus
import fr.solbera.transactions.R as AppResources
import java.security.InvalidParameterException

class SelectableDocumentAdapter(
    private val amountFormatter: AmountFormatter,
    private val transactionToMatch: BankTransactionShort?,
    private val initiallySelectedDocuments: List<BankTransactionMatching>,
    private val onDocumentsSelectedUpdated: (List<BankTransactionMatching>) -> Unit,
) : PagedListAdapter<Document, RecyclerView.ViewHolder>(DiffCallback()),
    SectionedAdapter.Provider {

    /**
     * Selection starts from initiallySelectedDocuments and is matched to list items by id only, so
     * a document counts as selected even when its other fields differ.
     */
    private val mutableSelectedDocuments = initiallySelectedDocuments.toMutableList()
    /**
     * Exposes the same mutable list that the click callback edits and passes to
     * onDocumentsSelectedUpdated, not a snapshot.
     */
    val selectedDocuments get() = mutableSelectedDocuments
    /**
     * When false, a click clears the selection first, so after any click at most one document is
     * selected; clicking the selected one leaves the list empty.
     */
    var allowsMultipleSelection = true

    /**
     * Receives the document and its wished state, which the holder sends as the inverse of its
     * bound state. Every row is rebound afterwards because the backgrounds of neighbouring rows
     * depend on this row's state.
     */
    private val onDocumentSelectedCallback: (Document, Boolean) -> Unit = { document, selected ->

        if (allowsMultipleSelection) {
            if (selected) {
                mutableSelectedDocuments += document.toBankTransactionMatching()
            } else {
                mutableSelectedDocuments.removeAll { it.id == document.id }
            }
        } else {
            mutableSelectedDocuments.clear()

            if (selected) {
                mutableSelectedDocuments += document.toBankTransactionMatching()
            }
        }

        notifyDataSetChanged()

        onDocumentsSelectedUpdated(mutableSelectedDocuments)
    }

    /**
     * Every wrapped row is a document; header rows are typed through getSectionViewType instead.
     */
    override fun getItemViewType(position: Int) = VIEW_TYPE_DOCUMENT

    override fun getSectionViewType(position: Int) = VIEW_TYPE_DATE

    /**
     * The section id is the month id of createdAt, so consecutive documents of one month share a
     * header. Returns 0 before a list is stored or past its end.
     */
    override fun peekSectionId(itemPosition: Int): Long {
        pagedList?.let {
            if (itemPosition < it.size) {
                return it[itemPosition]!!.createdAt.getMonthId()
            }
        }
        return 0
    }

    /**
     * The list is kept here because peekSectionId and isNextItemSelected read its size and items.
     * It is stored once the new list is committed, so those reads match getItem.
     */
    override fun submitList(pagedList: PagedList<Document>?) {
        super.submitList(pagedList) { this.pagedList = pagedList }
    }

    fun isSelectableDocumentAtPositionSelected(position: Int): Boolean {
        if (selectedDocuments.isNullOrEmpty()) {
            return false
        }
        return selectedDocuments.any { it.id == getItem(position)!!.id }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)!!
        // The neighbour flags let the holder round only the outer corners of a run of selected
        // rows.
        val isItemSelected = selectedDocuments.any { it.id == item.id }
        val isPreviousItemSelected = isPreviousItemSelected(position)
        val isNextItemSelected = isNextItemSelected(position)

        when (holder) {
            is SelectableDocumentViewHolder -> holder.bindView(
                item,
                isItemSelected,
                isPreviousItemSelected,
                isNextItemSelected
            )
            is TextHeadlineViewHolder -> {
                // A headline row is bound from the document at the same position: an in-progress
                // text while its OCR runs, otherwise its creation date.
                if (item.ocrStatus == DocumentOcrStatus.IN_PROGRESS) {
                    holder.bindView(holder.itemView.context.getString(AppResources.string.pick_document_in_progress))
                } else {
                    holder.bindView(item.createdAt)
                }
            }
            else -> throw InvalidParameterException("Unknown ViewHolder in onBindViewHolder: ${holder::class.java}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // All document holders share the adapter's single selection callback, so a click on
            // any row edits the same list.
            VIEW_TYPE_DOCUMENT -> SelectableDocumentViewHolder.createViewHolder(
                parent,
                amountFormatter,
                transactionToMatch,
                onDocumentSelectedCallback
            )
            VIEW_TYPE_DATE -> TextHeadlineViewHolder.createViewHolder(parent)
            else -> throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
        }

    /**
     * A neighbour counts only when it is selected and in the same month section. For example, if
     * positions 3 (March) and 4 (April) are both selected, this gives false for 3, so row 3 is
     * drawn as the end of its run.
     */
    private fun isNextItemSelected(position: Int) = if (position == pagedList!!.lastIndex) {
        false
    } else {
        val isItemSelected =
            selectedDocuments.any { it.id == getItem(position + 1)!!.id }
        isItemSelected && peekSectionId(position) == peekSectionId(position + 1)
    }

    /**
     * Mirror of isNextItemSelected for the row above; position 0 has no row above it.
     */
    private fun isPreviousItemSelected(position: Int) = if (position == 0) {
        false
    } else {
        val isItemSelected =
            selectedDocuments.any { it.id == getItem(position - 1)!!.id }
        isItemSelected && peekSectionId(position) == peekSectionId(position - 1)
    }

    /**
     * Set only in the submitList commit callback; it stays null until the first list is committed.
     */
    private var pagedList: PagedList<Document>? = null

    companion object {

        private const val VIEW_TYPE_DOCUMENT = 0
        private const val VIEW_TYPE_DATE = 1
    }

    class DiffCallback : DiffUtil.ItemCallback<Document>() {

        /**
         * Rows are the same document when their ids match; equals on the contents decides whether
         * the row is rebound.
         */
        override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Document, newItem: Document): Boolean =
            oldItem == newItem
    }

    /**
     * Keeps separators off header rows, off the row before a header, and off any edge that touches
     * a selected row, so a run of selected rows reads as one block.
     */
    class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10, true) {

        override fun shouldDrawDividerForAdapterPosition(
            parent: RecyclerView,
            position: Int
        ): Boolean =
            parent.adapter!!.let { adapter ->
                if (adapter is SectionedAdapter<*>) {
                    // A null wrapped position marks a section header row of the SectionedAdapter.
                    val isSection = adapter.getWrappedPosition(position) == null
                    if (isSection) {
                        false
                    } else {
                        // The last row has no next row, so it is never treated as followed by a
                        // header.
                        val nextItemIsSection = if (position < adapter.itemCount - 1) {
                            adapter.getWrappedPosition(position + 1) == null
                        } else {
                            false
                        }
                        if (nextItemIsSection) {
                            false
                        } else {
                            val wrappedAdapter =
                                adapter.wrappedAdapter as SelectableDocumentAdapter
                            val adapterPosition =
                                adapter.getWrappedPosition(position) as Int
                            val isSelected =
                                wrappedAdapter.isSelectableDocumentAtPositionSelected(
                                    adapterPosition
                                )
                            if (isSelected) {
                                false
                            } else {
                                // Example: for rows [header, A, B, header, C] with nothing
                                // selected, A gets a divider, B does not because a header follows,
                                // and C, the last row, does.
                                if (position < adapter.itemCount - 1) {
                                    val wrappedAdapterNextPosition =
                                        adapter.wrappedAdapter as SelectableDocumentAdapter
                                    val nextAdapterPosition =
                                        adapter.getWrappedPosition(position + 1) as Int
                                    val selectedNext =
                                        wrappedAdapterNextPosition.isSelectableDocumentAtPositionSelected(
                                            nextAdapterPosition
                                        )
                                    if (selectedNext) {
                                        false
                                    } else {
                                        position < adapter.itemCount
                                    }
                                } else {
                                    position < adapter.itemCount
                                }
                            }
                        }
                    }
                } else {
                    // Without sectioning, every row in range gets a divider.
                    position < adapter.itemCount
                }
            }
    }
}
