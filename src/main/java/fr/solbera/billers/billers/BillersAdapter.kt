/*
 * Shows Biller items through a ListAdapter that diffs updates by id and by equality. Each view
 * holder is created with the callback that reports which biller was selected.
 */
package fr.solbera.billers.billers

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import fr.solbera.data.billers.models.Biller

class BillersAdapter constructor(private val callback: Callback) : ListAdapter<Biller, BillersViewHolder>(DiffCallback()) {

    interface Callback {
        fun onBillerSelectedCallback(biller: Biller)
    }

    override fun onBindViewHolder(holder: BillersViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BillersViewHolder.createViewHolder(parent, callback)

    private class DiffCallback : DiffUtil.ItemCallback<Biller>() {

        override fun areContentsTheSame(oldItem: Biller, newItem: Biller) = oldItem == newItem
        // Matching ids mean the same row, so a biller whose fields changed is rebound in place
        // rather than removed and inserted again.
        override fun areItemsTheSame(oldItem: Biller, newItem: Biller) = oldItem.id == newItem.id
    }
}
