/*
 * Shows AddDocumentForLargeTransferStep items in a RecyclerView, highlighting at most one selected
 * row and marking the last row. The Callback is handed to each view holder at bind time. DiffUtil
 * matches rows by title and redraws a row when any of its fields differ.
 */
package fr.solbera.wallettransfer.adddocumentforlargetransfer

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class AddDocumentForLargeTransferAdapter(private val callback: Callback) :
    ListAdapter<AddDocumentForLargeTransferStep, AddDocumentForLargeTransferViewHolder>(DiffCallback) {

    /**
     * Any change redraws every row, so both the old and the new selected row get rebound; null
     * leaves no row selected.
     */
    var selectedIndex: Int? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: AddDocumentForLargeTransferViewHolder, position: Int) {
        val transferReasonElement = getItem(position)
        holder.bindView(
            step = transferReasonElement,
            isSelected = selectedIndex?.takeIf { position == it } != null,
            isLastItem = position == itemCount - 1,
            callback = callback
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDocumentForLargeTransferViewHolder =
        AddDocumentForLargeTransferViewHolder.createViewHolder(parent)

    interface Callback {
        fun onItemSelected(index: Int)
    }

    private object DiffCallback : DiffUtil.ItemCallback<AddDocumentForLargeTransferStep>() {

        override fun areItemsTheSame(oldItem: AddDocumentForLargeTransferStep, newItem: AddDocumentForLargeTransferStep): Boolean {
            // Steps with the same title count as one item, so titles need to be unique within a
            // list.
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: AddDocumentForLargeTransferStep, newItem: AddDocumentForLargeTransferStep): Boolean {
            return oldItem == newItem
        }
    }
}
