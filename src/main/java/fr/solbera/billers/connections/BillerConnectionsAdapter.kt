/*
 * Shows biller connections in a RecyclerView and diffs each submitted list against the previous
 * one. Every row's view holder gets the callback, so rows can report selection themselves.
 * removeItem drops a row from the last submitted list, notifies the view of the removal, and then
 * reports the deletion through the callback.
 */
package fr.solbera.billers.connections

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.data.billers.models.BillerConnection

class BillerConnectionsAdapter(private val callback: Callback) :
    ListAdapter<BillerConnection, BillerConnectionsViewHolder>(DiffCallback()) {
    interface Callback {
        fun onBillerConnectionSelected(billerConnection: BillerConnection)
        fun onBillerConnectionDeleted(billerConnection: BillerConnection)
    }

    /**
     * Holds the list last passed to submitList, so removeItem can edit it. It stays null until the
     * first submission, and then removeItem only notifies the view.
     */
    private var billerConnections: MutableList<BillerConnection>? = null

    override fun onBindViewHolder(holder: BillerConnectionsViewHolder, position: Int) {
        holder.bindBillerConnection(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillerConnectionsViewHolder {
        return BillerConnectionsViewHolder.createViewHolder(parent, callback)
    }

    fun removeItem(viewHolder: BillerConnectionsViewHolder) {
        billerConnections?.remove(viewHolder.billerConnection)
        notifyItemRemoved(viewHolder.adapterPosition)

        callback.onBillerConnectionDeleted(viewHolder.billerConnection)
    }

    override fun submitList(list: MutableList<BillerConnection>?) {
        billerConnections = list
        super.submitList(list)
    }

    /**
     * Rows are matched by id, and a matched row is rebound only when equals reports that its
     * content changed.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BillerConnection>() {
        override fun areItemsTheSame(oldItem: BillerConnection, newItem: BillerConnection): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BillerConnection, newItem: BillerConnection): Boolean {
            return oldItem == newItem
        }
    }

}
