/*
 * Feeds attachment chips to a RecyclerView through ListAdapter, which diffs each submitted list
 * and rebinds only the rows that changed. Every holder gets the same delete callback and passes it
 * the tapped item. The adapter never changes its own list, so a removal shows only once the
 * callback's owner submits a new list.
 */
package fr.solbera.invoices.common.email.compose.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class ExtraAttachmentsAdapter(
    private val deleteCallback: (ExtraAttachmentDisplayed) -> Unit
) :
    ListAdapter<ExtraAttachmentDisplayed, ExtraAttachmentViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: ExtraAttachmentViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraAttachmentViewHolder {
        return ExtraAttachmentViewHolder.createViewHolder(parent, this.deleteCallback)
    }

    private class DiffCallback : DiffUtil.ItemCallback<ExtraAttachmentDisplayed>() {

        /**
         * Two entries count as the same row only when both name and uri match.
         */
        override fun areItemsTheSame(
            oldItem: ExtraAttachmentDisplayed,
            newItem: ExtraAttachmentDisplayed,
        ): Boolean =
            // URI can be used to identify a file
            oldItem.name == newItem.name && oldItem.uri == newItem.uri

        /**
         * Data-class equality also compares sizeInMb, so a size change alone is enough to rebind
         * the row.
         */
        override fun areContentsTheSame(
            oldItem: ExtraAttachmentDisplayed,
            newItem: ExtraAttachmentDisplayed,
        ): Boolean =
            oldItem == newItem
    }
}
