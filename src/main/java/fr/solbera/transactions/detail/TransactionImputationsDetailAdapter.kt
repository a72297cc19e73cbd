/*
 * Lists the imputations of one bank transaction in a RecyclerView. Every row is built by the view
 * holder with the same transaction and amount formatter given here. As a result, each row shows
 * the parent's wording, date and currency next to its own imputation's amount. Lists passed to
 * submitList are diffed by DiffCallback.
 */
package fr.solbera.transactions.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation

class TransactionImputationsDetailAdapter(
    private val amountFormatter: AmountFormatter,
    private val transaction: BankTransactionDetail,
) :
    ListAdapter<BankTransactionImputation, TransactionImputationsDetailViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TransactionImputationsDetailViewHolder =
        TransactionImputationsDetailViewHolder.createViewHolder(
            parent = parent,
            transaction = transaction,
            amountFormatter = amountFormatter,
        )

    override fun onBindViewHolder(
        holder: TransactionImputationsDetailViewHolder,
        position: Int,
    ) {
        // getItem reads from the list last submitted.
        holder.bindView(getItem(position))
    }

    /**
     * Rows are the same item when their ids match, and they are redrawn only when the imputations
     * differ by equals.
     */
    private class DiffCallback : DiffUtil.ItemCallback<BankTransactionImputation>() {
        override fun areContentsTheSame(
            oldItem: BankTransactionImputation,
            newItem: BankTransactionImputation,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: BankTransactionImputation,
            newItem: BankTransactionImputation,
        ): Boolean {
            // Same id with changed fields counts as an update of that row, not a removal and
            // insert.
            return oldItem.id == newItem.id
        }
    }
}
