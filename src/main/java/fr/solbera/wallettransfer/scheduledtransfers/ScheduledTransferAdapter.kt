/*
 * Shows a list of scheduled transfers in a RecyclerView, diffing each submitted list against the
 * previous one so only changed rows rebind. Each new row holder gets the shared amount formatter
 * and click callback, and binding hands the item at the position to the holder.
 */
package fr.solbera.wallettransfer.scheduledtransfers

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.transfer.common.ScheduledTransfer

internal class ScheduledTransferAdapter(
    private val amountFormatter: AmountFormatter,
    val callback: (ScheduledTransfer) -> Unit
) : ListAdapter<ScheduledTransfer, ScheduledTransferViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(
        holder: ScheduledTransferViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bindView(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScheduledTransferViewHolder = ScheduledTransferViewHolder.createViewHolder(
        parent = parent,
        amountFormatter = amountFormatter,
        callback = callback
    )

    private class DiffCallback : DiffUtil.ItemCallback<ScheduledTransfer>() {
        // Rows count as the same entry when ids match, so a transfer whose fields changed is
        // updated in place rather than removed and reinserted.
        override fun areItemsTheSame(
            oldItem: ScheduledTransfer,
            newItem: ScheduledTransfer
        ): Boolean = oldItem.id == newItem.id

        // Relies on ScheduledTransfer's equals; only when this returns false is the row rebound
        // through onBindViewHolder.
        override fun areContentsTheSame(
            oldItem: ScheduledTransfer,
            newItem: ScheduledTransfer
        ): Boolean = oldItem == newItem
    }
}
