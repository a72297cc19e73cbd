/*
 * Feeds reassurance steps, each a pair of a title id and an optional subtitle id, into a
 * RecyclerView; ListAdapter diffs submitted lists with DiffCallback and each row is bound by
 * OrderCardReassuranceStepViewHolder.
 */
package fr.solbera.wallet.order

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

internal class OrderCardReassuranceStepAdapter : ListAdapter<Pair<Int, Int?>, OrderCardReassuranceStepViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: OrderCardReassuranceStepViewHolder, position: Int) {
        holder.bindView(getItem(position).first, getItem(position).second)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrderCardReassuranceStepViewHolder.createViewHolder(parent)

    private class DiffCallback : DiffUtil.ItemCallback<Pair<Int, Int?>>() {

        override fun areContentsTheSame(oldItem: Pair<Int, Int?>, newItem: Pair<Int, Int?>): Boolean = oldItem == newItem

        // Identity is the whole pair, so a changed subtitle is treated as a removal plus an
        // insertion rather than an update.
        override fun areItemsTheSame(oldItem: Pair<Int, Int?>, newItem: Pair<Int, Int?>): Boolean = oldItem == newItem
    }
}
