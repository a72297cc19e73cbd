/*
 * Binds a whole bank transaction into the shared transaction list row as a selectable item. A
 * caller builds the holder through createViewHolder and calls bindView for each item and whenever
 * neighbour selection changes, since the rounded grey background depends on the rows above and
 * below. Taps report the inverse of the bound selection through onSelectedCallback rather than
 * toggling anything locally. Compared with the imputation row, this row shows operation, pending,
 * tags and messaging icons and always hides the divider.
 */
package fr.solbera.transactions.picktransaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import fr.solbera.components.databinding.ListitemTransactionBinding
import fr.solbera.components.extension.enable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Resources
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.getGreyN3Icon
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.transactions.R
import androidx.recyclerview.widget.RecyclerView

class SelectableTransactionViewHolder(
    val viewBinding: ListitemTransactionBinding,
    private val amountFormatter: AmountFormatter,
    private val onSelectedCallback: (TransactionItem, Boolean) -> Unit
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            onSelectedCallback: (TransactionItem, Boolean) -> Unit
        ): SelectableTransactionViewHolder {
            val viewBinding =
                ListitemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectableTransactionViewHolder(
                viewBinding = viewBinding,
                amountFormatter = amountFormatter,
                onSelectedCallback = onSelectedCallback
            )
        }
    }

    fun bindView(
        transactionItem: TransactionItem.Transaction,
        isSelected: Boolean,
        isPreviousItemSelected: Boolean,
        isNextItemSelected: Boolean,
        isDisabled: Boolean
    ) {
        val transaction = transactionItem.transaction

        // Ordered from most to least specific: selected with both neighbours selected gives a
        // square block, with only the next selected a top-rounded start.
        val selectedBackground = when {
            isSelected && isPreviousItemSelected && isNextItemSelected -> R.drawable.bg_grey_n_5
            isSelected && isPreviousItemSelected -> R.drawable.bg_grey_n_5_rounded_10_bottom
            isSelected && isNextItemSelected -> R.drawable.bg_grey_n_5_rounded_10_top
            isSelected -> R.drawable.bg_grey_n_5_rounded_10_top_bottom
            else -> null
        }

        itemView.enable(isEnabled = !isDisabled)
        // Sends !isSelected as captured at bind, so the caller must rebind after updating
        // selection.
        itemView.setOnClickListener { onSelectedCallback(transactionItem, !isSelected) }

        if (selectedBackground == null) {
            itemView.background = null
        } else {
            itemView.setBackgroundResource(selectedBackground)
        }

        viewBinding.ivItemSelected.isVisible = isSelected
        viewBinding.ivArrow.isVisible = false
        // The operation icon and the selection mark swap: exactly one of ivItemSelected and
        // ivThirdParty is visible.
        viewBinding.ivThirdParty.isVisible = !isSelected
        viewBinding.ivThirdParty.setImageResource(transaction.operationType.getGreyN3Icon(transaction.amount))
        viewBinding.ivThirdPartyInvoice.isVisible = false
        viewBinding.ivPendingIcon.isVisible = transaction.status.isPending()

        viewBinding.tvWording.text = transaction.wording
        viewBinding.tvThirdParty.isVisible = false
        viewBinding.ivComment.isVisible = transaction.comment?.isNotBlank() == true
        // The formatted tags are only tested for emptiness; their text is not displayed in this
        // row.
        val tags = TagsFormatter.getInstance(itemView.context).formatTags(transaction.tags)
        viewBinding.ivTags.isVisible = tags.isNotEmpty()

        viewBinding.tvAmount.text = with(transaction) {
            amountFormatter.formatBalanceAndCurrency(
                amount,
                currency
            )
        }
        // The pending status is passed so the colour can differ for pending amounts.
        viewBinding.tvAmount.setTextColor(Resources.getAmountColor(itemView.context, transaction.amount, transaction.status.isPending()))
        viewBinding.tvDate.text = with(Formats.dayMonthFormatWithSlashes) { format(transaction.realizationDate) }

        // Called without an id, so the lookup is for the transaction as a whole.
        val accountantRequestDocument =
            transaction.getAccountantRequestDocument()

        // Hidden when an accountant request document exists, so only one of the two document icons
        // shows.
        viewBinding.ivDocuments.isVisible = transaction.hasDocumentsOrInvoices() && accountantRequestDocument == null
        viewBinding.ivAccountantRequestDocument.isVisible = accountantRequestDocument != null
        viewBinding.ivAccountantRequestMessage.isVisible = transaction.activeMessagingThread != null

        viewBinding.vDivider.isVisible = false
    }
}
