/*
 * A RecyclerView list adapter that shows VAT lines. Each item is bound by DashboardVatsViewHolder,
 * which receives the shared AmountFormatter at creation.
 */
package fr.solbera.dashboards.detailvat

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.dashboards.models.Vat

class DashboardVatsAdapter(
    private val amountFormatter: AmountFormatter
) : ListAdapter<Vat, DashboardVatsViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: DashboardVatsViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardVatsViewHolder {
        return DashboardVatsViewHolder.createViewHolder(parent, amountFormatter)
    }

    private class DiffCallback : DiffUtil.ItemCallback<Vat>() {

        /**
         * Returning false means DiffUtil never pairs an old item with a new one. So
         * areContentsTheSame is not consulted here, and each submitted list is handled as removals
         * plus insertions.
         */
        override fun areItemsTheSame(oldItem: Vat, newItem: Vat): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: Vat, newItem: Vat): Boolean {
            return oldItem == newItem
        }
    }
}
