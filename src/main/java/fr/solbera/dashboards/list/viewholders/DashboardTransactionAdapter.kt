/*
 * Shows a list of BankTransactionList items as DashboardTransactionViewHolder rows, and hands each
 * new holder the shared amount formatter and click callback. Rows are matched by id and rebound
 * only when the items are not equal.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionList

class DashboardTransactionAdapter(
    val amountFormatter: AmountFormatter,
    val callback: (BankTransactionList) -> Unit
) : ListAdapter<BankTransactionList, DashboardTransactionViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: DashboardTransactionViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardTransactionViewHolder {
        return DashboardTransactionViewHolder.createViewHolder(parent, amountFormatter, callback)
    }

    /**
     * Two entries with the same id but different fields count as the same row with changed
     * content, so that row is rebound rather than removed and added again.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BankTransactionList>() {
        override fun areItemsTheSame(
            oldItem: BankTransactionList,
            newItem: BankTransactionList
        ): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: BankTransactionList,
            newItem: BankTransactionList
        ): Boolean =
            oldItem == newItem
    }
}
