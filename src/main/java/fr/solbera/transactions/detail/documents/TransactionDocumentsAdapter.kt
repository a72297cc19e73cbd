/*
 * List adapter that feeds matched documents to TransactionDocumentViewHolder rows. Each submitted
 * list is diffed against the previous one, so rows are matched by id and rebound only when their
 * item changed.
 */
package fr.solbera.transactions.detail.documents

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.BankTransactionMatching

class TransactionDocumentsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: TransactionDocumentsDialog.Callback
) :
    ListAdapter<BankTransactionMatching, TransactionDocumentViewHolder>(DiffCallback()) {

    private class DiffCallback : DiffUtil.ItemCallback<BankTransactionMatching>() {
        /**
         * Same id means the same row; contents are then compared with equals, which catches field
         * changes only if the model defines structural equality.
         */
        override fun areItemsTheSame(oldItem: BankTransactionMatching, newItem: BankTransactionMatching): Boolean =
            oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: BankTransactionMatching, newItem: BankTransactionMatching): Boolean =
            oldItem == newItem
    }

    /**
     * There is only one row type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionDocumentViewHolder =
        TransactionDocumentViewHolder.createViewHolder(parent, amountFormatter, callback)

    override fun onBindViewHolder(holder: TransactionDocumentViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }
}
