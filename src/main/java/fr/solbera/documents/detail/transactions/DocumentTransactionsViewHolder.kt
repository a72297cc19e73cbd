/*
 * Fills the shared transaction list-item layout for the two linked-entity kinds, showing the icon,
 * wording, coloured amount and date and hiding the layout's other indicators. The two bind methods
 * differ only in where they read each value and in whether the documents icon is shown. Because
 * holders are recycled, each bind sets every view it controls and replaces the click listener.
 * Holders are created only through the companion factory, which inflates the layout for the parent
 * RecyclerView.
 */
package fr.solbera.documents.detail.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemTransactionBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.Resources
import fr.solbera.core.utils.getGreyN3Icon
import fr.solbera.data.documents.models.DocumentLinkedEntityObject

@StabilityInferred(parameters = 0)
class DocumentTransactionsViewHolder private constructor(
    private val viewBinding: ListitemTransactionBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: DocumentTransactionsDialog.Callback?
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Here the amount is an object holding a value and a currency. Both the icon and the text
     * colour are derived from its value.
     */
    fun bindTransaction(transaction: DocumentLinkedEntityObject.Transaction) {
        // The listener is replaced on every bind so a recycled row reports its current entity.
        // With a null callback a tap does nothing.
        itemView.setOnClickListener { callback?.onTransactionSelected(transaction) }
        viewBinding.ivItemSelected.isVisible = false
        viewBinding.ivArrow.isVisible = false
        // The icon is chosen by getGreyN3Icon from the operation type together with the amount
        // value.
        viewBinding.ivThirdParty.setImageResource(transaction.operationType.getGreyN3Icon(transaction.amount.value))
        viewBinding.ivThirdPartyInvoice.isVisible = false
        viewBinding.ivPendingIcon.isVisible = false
        viewBinding.tvWording.text = transaction.wording
        viewBinding.tvThirdParty.isVisible = false
        viewBinding.ivComment.isVisible = false
        viewBinding.ivTags.isVisible = false
        // The amount is formatted with its own currency rather than a shared default.
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(transaction.amount.value, transaction.amount.currency)
        viewBinding.tvAmount.setTextColor(Resources.getAmountColor(itemView.context, transaction.amount.value))
        viewBinding.tvDate.text = Formats.dayMonthFormatWithSlashes.format(transaction.realizationDate)
        viewBinding.ivDocuments.isVisible = false
        viewBinding.ivAccountantRequestDocument.isVisible = false
        viewBinding.ivAccountantRequestMessage.isVisible = false
        // The per-row divider is hidden because the dialog adds a divider item decoration to the
        // list.
        viewBinding.vDivider.isVisible = false
    }

    /**
     * Here the amount is a bare value with a separate currency field, and the date comes from date
     * rather than realizationDate.
     */
    fun bindTransactionImputation(transactionImputation: DocumentLinkedEntityObject.TransactionImputation) {
        itemView.setOnClickListener { callback?.onTransactionSelected(transactionImputation) }
        viewBinding.ivItemSelected.isVisible = false
        viewBinding.ivArrow.isVisible = false
        viewBinding.ivThirdParty.setImageResource(transactionImputation.operationType.getGreyN3Icon(transactionImputation.amount))
        viewBinding.ivThirdPartyInvoice.isVisible = false
        viewBinding.ivPendingIcon.isVisible = false
        viewBinding.tvWording.text = transactionImputation.wording
        viewBinding.tvThirdParty.isVisible = false
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(transactionImputation.amount, transactionImputation.currency)
        viewBinding.tvAmount.setTextColor(Resources.getAmountColor(itemView.context, transactionImputation.amount))
        viewBinding.tvDate.text = Formats.dayMonthFormatWithSlashes.format(transactionImputation.date)
        // The documents icon is shown only for imputations. bindTransaction hides it, so a
        // recycled holder always switches to the right state.
        viewBinding.ivDocuments.isVisible = true
        viewBinding.ivAccountantRequestDocument.isVisible = false
        viewBinding.ivAccountantRequestMessage.isVisible = false
        viewBinding.vDivider.isVisible = false
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, amountFormatter: AmountFormatter, callback: DocumentTransactionsDialog.Callback?) =
            DocumentTransactionsViewHolder(
                viewBinding = ListitemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                amountFormatter = amountFormatter,
                callback = callback
            )
    }
}
