/*
 * Displays a list of document-linked entries in a RecyclerView, using one view-holder type for
 * both the transaction and the transaction-imputation kinds. Each holder it creates gets the
 * formatter and the optional callback. When a new list is submitted, DiffUtil matches rows by
 * subtype and id, then checks their contents with equality.
 */
package fr.solbera.documents.detail.transactions

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.documents.models.DocumentLinkedEntityObject

@StabilityInferred(parameters = 0)
class DocumentTransactionsAdapter(
    private val amountFormatter: AmountFormatter,
    private val callback: DocumentTransactionsDialog.Callback?
) : ListAdapter<DocumentLinkedEntityObject, DocumentTransactionsViewHolder>(DiffCallback()) {

    override fun onBindViewHolder(holder: DocumentTransactionsViewHolder, position: Int) {
        // The else branch casts to TransactionImputation, so the list may hold only these two
        // subtypes. Any other subtype would throw ClassCastException here.
        if (getItem(position) is DocumentLinkedEntityObject.Transaction) {
            holder.bindTransaction(getItem(position) as DocumentLinkedEntityObject.Transaction)
        } else {
            holder.bindTransactionImputation(getItem(position) as DocumentLinkedEntityObject.TransactionImputation)
        }
    }

    /**
     * There is a single view type, so viewType is ignored and every holder is built the same way.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentTransactionsViewHolder {
        return DocumentTransactionsViewHolder.createViewHolder(parent, amountFormatter, callback)
    }

    private class DiffCallback : DiffUtil.ItemCallback<DocumentLinkedEntityObject>() {
        /**
         * Two items count as the same only when both have the same subtype and the same id. A
         * Transaction and an imputation with equal ids are treated as different rows.
         */
        override fun areItemsTheSame(oldItem: DocumentLinkedEntityObject, newItem: DocumentLinkedEntityObject): Boolean {
            return if (oldItem is DocumentLinkedEntityObject.Transaction && newItem is DocumentLinkedEntityObject.Transaction) {
                oldItem.id == newItem.id
            } else if (oldItem is DocumentLinkedEntityObject.TransactionImputation && newItem is DocumentLinkedEntityObject.TransactionImputation) {
                oldItem.id == newItem.id
            } else false
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: DocumentLinkedEntityObject, newItem: DocumentLinkedEntityObject): Boolean {
            // Contents are compared with the models' own equals. The lint suppression above
            // silences the warning on this comparison.
            return oldItem == newItem
        }
    }
}
