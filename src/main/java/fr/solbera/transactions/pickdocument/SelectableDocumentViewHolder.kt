/*
 * Binds one document row of the pick-document list. It disables rows already tied to the
 * transaction being matched, and it sends clicks to the adapter's callback with the inverse of the
 * bound selection. It picks a background from the selection of the row and of its neighbours. The
 * remaining views show the document's name, amount, date and small status icons.
 */
package fr.solbera.transactions.pickdocument

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemDocumentBinding
import fr.solbera.components.extension.enable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentOcrStatus
import fr.solbera.transactions.R as AppResources

class SelectableDocumentViewHolder(
    private val viewBinding: ListitemDocumentBinding,
    private val amountFormatter: AmountFormatter,
    private val transactionToMatch: BankTransactionShort?,
    private val onSelectedCallback: (Document, Boolean) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(
        document: Document,
        isSelected: Boolean,
        isPreviousItemSelected: Boolean,
        isNextItemSelected: Boolean,
    ) {
        // For a transaction that is not itself an imputation, the document is already matched when
        // any of the transaction's imputations has the same id as one of the document's
        // transaction imputations; null imputations give false.
        val isAlreadyMatched =
            transactionToMatch != null && !transactionToMatch.isImputation() && transactionToMatch.imputations?.any {
                document.transactionImputations.any { docTr -> docTr.id == it.id }
            } ?: false

        // For an imputation, the document counts as imputed when one of its transactions lists an
        // imputation with this transaction's id.
        val isImputed =
            transactionToMatch != null && transactionToMatch.isImputation() && document.transactions.any {
                it.imputations.any { imputation -> imputation.id == transactionToMatch.id }
            }

        itemView.enable(!isAlreadyMatched && !isImputed)

        // The click carries the opposite state. The adapter then rebinds all rows, so the
        // isSelected captured here is refreshed.
        itemView.setOnClickListener {
            onSelectedCallback(document, !isSelected)
        }

        // A selected row whose neighbours in the same section are selected drops the rounded
        // corners on that side. A row in the middle of a run is square, the ends of a run round
        // only their outer edge, and a lone row rounds both edges.
        val itemBackground = when {
            (isSelected && isPreviousItemSelected && isNextItemSelected) -> AppResources.drawable.bg_grey_n_5
            (isSelected && isPreviousItemSelected) -> AppResources.drawable.bg_grey_n_5_rounded_10_bottom
            (isSelected && isNextItemSelected) -> AppResources.drawable.bg_grey_n_5_rounded_10_top
            isSelected -> AppResources.drawable.bg_grey_n_5_rounded_10_top_bottom
            else -> null
        }

        if (itemBackground == null) {
            // Holders are recycled, so an unselected row must clear any background left by a
            // previously bound selected document.
            itemView.background = null
        } else {
            itemView.setBackgroundResource(itemBackground)
        }

        val icon =
            if (isSelected) AppResources.drawable.ic_green_check_white_bg else document.categoryIcon
        viewBinding.ivIcon.setImageResource(icon)

        viewBinding.ivIconPending.visibility = if (!isSelected && document.ocrStatus == DocumentOcrStatus.IN_PROGRESS) View.VISIBLE else View.GONE
        viewBinding.tvName.text = document.name
        viewBinding.tvAmount.text = document.amountIncludingTaxesObject?.let {
            // A missing currency is formatted as EUR; with no amount object the text is cleared.
            amountFormatter.formatBalanceAndCurrency(it.value, it.currency ?: "EUR")
        }
        val date = document.date
        // The date is hidden while OCR is running, even when a date is set.
        viewBinding.tvDate.visibility = if (date == null || document.ocrStatus == DocumentOcrStatus.IN_PROGRESS) View.GONE else View.VISIBLE
        viewBinding.tvDate.text = date?.let { Formats.fullDateFormatWithSlashes.format(it) }

        viewBinding.ivComment.visibility =
            if (document.comment != null && !document.comment.isNullOrBlank()) View.VISIBLE else View.GONE
        viewBinding.ivTags.visibility =
            if (TagsFormatter.getInstance(itemView.context).formatTags(document.tags)
                    .isNotEmpty()
            ) View.VISIBLE else View.GONE
        viewBinding.ivExpenseReport.visibility =
            if (document.expenseReport != null) View.VISIBLE else View.GONE
        viewBinding.ivTransactions.visibility =
            if (document.transactions.isEmpty() && document.transactionImputations.isEmpty()) View.GONE else View.VISIBLE

        // The layout's own bottom separator is always hidden in this list.
        viewBinding.vBottomSeparator.visibility = View.GONE
    }

    companion object {

        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            transactionToMatch: BankTransactionShort?,
            onSelectedCallback: (Document, Boolean) -> Unit,
        ): SelectableDocumentViewHolder {
            // The view is not attached to parent here; RecyclerView attaches the holder's view
            // itself.
            return SelectableDocumentViewHolder(
                ListitemDocumentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), amountFormatter, transactionToMatch, onSelectedCallback
            )
        }
    }
}
