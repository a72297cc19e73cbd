/*
 * Feeds a list of Document rows to DashboardDocumentViewHolder and lets DiffUtil compute the
 * changes between lists; every holder receives the same formatter and click callback.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.documents.models.Document

class DashboardDocumentAdapter(
    private val amountFormatter: AmountFormatter,
    val callback: (Document) -> Unit,
) :
    ListAdapter<Document, DashboardDocumentViewHolder>(DiffCallback()) {

    /**
     * [DiffUtil.ItemCallback] to compare elements in the [RecyclerView.Adapter].
     */
    private class DiffCallback : DiffUtil.ItemCallback<Document>() {
        override fun areItemsTheSame(
            oldItem: Document,
            newItem: Document
        ): Boolean {
            // Matching ids mark the same document, so a changed document is updated in place
            // rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Document,
            newItem: Document
        ): Boolean {
            // Relies on Document equality; when equals reports a difference, the row is rebound.
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: DashboardDocumentViewHolder, position: Int) {
        val item = getItem(position)

        holder.bindView(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardDocumentViewHolder {
        // viewType is ignored because there is only one row layout.
        return DashboardDocumentViewHolder.createViewHolder(parent, amountFormatter, callback)
    }
}
