/*
 * Binds one imputation line of a bank transaction into a shared transaction list row that the user
 * can select or deselect. A caller builds the holder through createViewHolder, then calls bindView
 * again whenever the selection state of this row or its neighbours changes. The row takes its
 * wording and amount from the imputation, but its date and accountant request document from the
 * parent transaction. Taps do not change state here; they report the requested new state through
 * onSelectedCallback.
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
import fr.solbera.data.banks.models.TransactionItem
import fr.solbera.transactions.R
import androidx.recyclerview.widget.RecyclerView

class SelectableTransactionImputationViewHolder(
    private val viewBinding: ListitemTransactionBinding,
    private val amountFormatter: AmountFormatter,
    private val onSelectedCallback: (TransactionItem, Boolean) -> Unit
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        /**
         * Inflates without attaching to parent, because RecyclerView attaches holder views itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            onSelectedCallback: (TransactionItem, Boolean) -> Unit
        ): SelectableTransactionImputationViewHolder {
            val viewBinding =
                ListitemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SelectableTransactionImputationViewHolder(
                viewBinding = viewBinding,
                amountFormatter = amountFormatter,
                onSelectedCallback = onSelectedCallback
            )
        }
    }

    fun bindView(
        transactionImputationItem: TransactionItem.TransactionImputation,
        isSelected: Boolean,
        isPreviousItemSelected: Boolean,
        isNextItemSelected: Boolean,
        isDisabled: Boolean,
        isDividerVisible: Boolean
    ) {
        val transactionImputation = transactionImputationItem.transactionImputation

        // Adjacent selected rows merge into one grey block: for example, selected with only the
        // previous row selected gives a bottom-rounded shape that closes the group. The three-flag
        // case must come first, since it also matches the two-flag cases below.
        val selectedBackground = when {
            isSelected && isPreviousItemSelected && isNextItemSelected -> R.drawable.bg_grey_n_5
            isSelected && isPreviousItemSelected -> R.drawable.bg_grey_n_5_rounded_10_bottom
            isSelected && isNextItemSelected -> R.drawable.bg_grey_n_5_rounded_10_top
            isSelected -> R.drawable.bg_grey_n_5_rounded_10_top_bottom
            else -> null
        }

        itemView.enable(isEnabled = !isDisabled)
        // The lambda captures isSelected at bind time and sends its inverse, so the row must be
        // rebound after each change or repeated taps send the same value.
        itemView.setOnClickListener { onSelectedCallback(transactionImputationItem, !isSelected) }

        if (selectedBackground == null) {
            // Cleared explicitly because a recycled view may still hold a selected background from
            // an earlier bind.
            itemView.background = null
        } else {
            itemView.setBackgroundResource(selectedBackground)
        }

        viewBinding.apply {
            // SELECTED
            ivItemSelected.isVisible = isSelected

            // ARROW
            ivArrow.isVisible = true
            // THIRD PARTY
            ivThirdParty.isVisible = false
            ivThirdPartyInvoice.isVisible = false
            // PENDING
            ivPendingIcon.isVisible = false
            // WORDING
            tvWording.text = transactionImputation.thirdParty?.label
            tvThirdParty.isVisible = false
            // COMMENT
            ivComment.isVisible = transactionImputation.comment?.isNotBlank() == true
            // TAGS
            ivTags.isVisible = false
            // AMOUNT
            tvAmount.text = amountFormatter.formatBalanceAndCurrency(
                transactionImputation.amount,
                transactionImputation.currency
            )
            // Unlike the plain transaction row, no pending flag is passed, so only the amount
            // decides the colour.
            tvAmount.setTextColor(Resources.getAmountColor(itemView.context, transactionImputation.amount))
            // DATE
            tvDate.text = Formats.dayMonthFormatWithSlashes.format(transactionImputationItem.transaction.realizationDate)
            // DOCUMENT
            val accountantRequestDocument =
                transactionImputationItem.transaction.getAccountantRequestDocument(transactionImputation.id)
            // The document icon and the accountant request icon are never shown together.
            ivDocuments.isVisible = transactionImputation.hasDocumentsOrInvoices() && accountantRequestDocument == null
            ivAccountantRequestDocument.isVisible = accountantRequestDocument != null
            ivAccountantRequestMessage.isVisible = false
            // DIVIDER
            vDivider.isVisible = isDividerVisible

        }
    }
}
