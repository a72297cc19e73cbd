/*
 * Lists transaction imputations followed by one footer row that holds the remaining amount and the
 * add and validate buttons. submitList stores the items and all footer state in fields before
 * handing the list to ListAdapter. Row count and binding read the stored list rather than
 * ListAdapter's current list. Both view holders share the same Callback.
 */
package fr.solbera.transactions.transactionimputations

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.banks.models.TransactionImputationItem
import java.math.BigDecimal

internal class TransactionImputationsAdapter(private val amountFormatter: AmountFormatter,
                                             private val callback: Callback)
    : ListAdapter<TransactionImputationItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Mirrors the last submitted list; getItemCount, getItemViewType and onBindViewHolder all read
     * it.
     */
    private var list: List<TransactionImputationItem> = emptyList()

    private var isEditingTransactionImputations: Boolean = false

    /**
     * Starts true, so the footer's remaining-amount card stays hidden until a submitList says
     * otherwise.
     */
    private var isRemainingAmountFloating: Boolean = true

    private var remainingAmount: BigDecimal = BigDecimal.ZERO

    private var areTransactionImputationsValid: Boolean = false

    override fun getItemCount(): Int {
        // Add one footer item
        return list.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The footer sits just after the last imputation, e.g. with 3 items, positions 0 to 2
            // are imputations and 3 is the footer.
            list.size -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_TRANSACTION_IMPUTATION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is TransactionImputationsViewHolder -> {
                holder.bindView(list[position])
            }
            holder is TransactionImputationsFooterViewHolder -> {
                holder.bindView(
                        isEditingTransactionImputations = isEditingTransactionImputations,
                        remainingAmount = remainingAmount,
                        isRemainingAmountFloating = isRemainingAmountFloating,
                        areTransactionImputationsValid = areTransactionImputationsValid
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TRANSACTION_IMPUTATION -> TransactionImputationsViewHolder.createViewHolder(parent, callback)
            VIEW_TYPE_FOOTER -> TransactionImputationsFooterViewHolder.createViewHolder(parent, amountFormatter, callback)
            else -> error("TransactionVentilationAdapter::unknown viewtype")
        }
    }

    fun submitList(list: List<TransactionImputationItem>,
                   isEditingTransactionImputations: Boolean,
                   remainingAmount: BigDecimal,
                   isRemainingAmountFloating: Boolean,
                   areTransactionImputationsValid: Boolean,
                   deletedTransactionImputationPosition: Int?) {
        // Footer state is assigned before the notify calls below, so the footer rebinds with the
        // new values.
        this.list = list
        this.isEditingTransactionImputations = isEditingTransactionImputations
        this.remainingAmount = remainingAmount
        this.isRemainingAmountFloating = isRemainingAmountFloating
        this.areTransactionImputationsValid = areTransactionImputationsValid
        super.submitList(list)
        // After a deletion, the removed row is animated out and the footer is rebound. list.size
        // is the new size, e.g. deleting one of 4 leaves the footer at position 3.
        deletedTransactionImputationPosition?.let {
            notifyItemRemoved(it)
            notifyItemChanged(list.size)
        } ?: run {
            // Should update footer
            notifyItemChanged(list.size)
        }
    }

    /**
     * The footer uses onAddTransactionImputationClicked and
     * onValidateTransactionImputationsClicked; the same instance is also handed to each
     * TransactionImputationsViewHolder.
     */
    interface Callback {
        fun onAddCommentClicked(transactionImputationItem: TransactionImputationItem)

        fun onAddTransactionImputationClicked()

        fun onAmountEdited(transactionImputationItem: TransactionImputationItem)

        fun onCommentViewClicked(transactionImputationItem: TransactionImputationItem)

        fun onPickThirdPartyClicked(transactionImputationItem: TransactionImputationItem)

        fun onRemoveThirdPartyClicked(transactionImputationItem: TransactionImputationItem)

        fun onSwitchSignClicked(transactionImputationItem: TransactionImputationItem)

        fun onValidateTransactionImputationsClicked()
    }

    companion object {
        private const val VIEW_TYPE_TRANSACTION_IMPUTATION = 0
        private const val VIEW_TYPE_FOOTER = 1
    }

    private class DiffCallback : DiffUtil.ItemCallback<TransactionImputationItem>() {
        override fun areItemsTheSame(oldItem: TransactionImputationItem,
                                     newItem: TransactionImputationItem): Boolean {
            // Rows are matched by their index field, so two items with the same index count as the
            // same row.
            return oldItem.index == newItem.index
        }

        override fun areContentsTheSame(
                oldItem: TransactionImputationItem,
                newItem: TransactionImputationItem
        ): Boolean {
            // Always false, so every matched row is rebound on each diff.
            return false
        }
    }
}
