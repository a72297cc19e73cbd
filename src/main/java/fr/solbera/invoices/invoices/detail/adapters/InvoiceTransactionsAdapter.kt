/*
 * Shows a list of BankTransactionShort items as RecyclerView rows. ListAdapter compares each new
 * list with the old one through DiffCallback, so only rows that changed are rebound. Every holder
 * gets the same formatter and callback that were passed to this adapter.
 */
package fr.solbera.invoices.invoices.detail.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionShort

class InvoiceTransactionsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: Callback
) : ListAdapter<BankTransactionShort, InvoiceTransactionViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: InvoiceTransactionViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceTransactionViewHolder {
        return InvoiceTransactionViewHolder.createViewHolder(parent, amountFormatter, callback)
    }

    /**
     * Two items are the same row when their ids match. Their contents count as unchanged only when
     * they are equal. An item with the same id but changed fields is rebound in place, not removed
     * and inserted again.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BankTransactionShort>() {

        override fun areItemsTheSame(
            oldItem: BankTransactionShort,
            newItem: BankTransactionShort
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: BankTransactionShort,
            newItem: BankTransactionShort
        ): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * Receives the row taps and the delete-icon taps that each holder forwards for its
     * transaction.
     */
    interface Callback {
        fun onTransactionSelected(transaction: BankTransactionShort)

        fun onDeleteTransactionMatchSelected(transaction: BankTransactionShort)
    }

}
