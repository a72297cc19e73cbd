/*
 * Binds one Document to a recycled list row built from ListitemDocumentBinding, and forwards taps
 * on the row to DocumentsAdapter.Callback. Rows are created only through createViewHolder, which
 * inflates the layout and passes in the shared AmountFormatter and callback. bindView then runs
 * for each position and sets every view, including the empty case (no amount, no date, hidden
 * icons). This matters because a recycled row would otherwise keep text or icons from the document
 * it showed before. The separator flag and the document-match permission come from the caller, not
 * from the document.
 */
package fr.solbera.documents.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemDocumentBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentOcrStatus

class DocumentsViewHolder private constructor(
        private val viewBinding: ListitemDocumentBinding,
        private val amountFormatter: AmountFormatter,
        private val callback: DocumentsAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(
            document: Document,
            hideBottomSeparator: Boolean,
            hasAccessToDocumentMatchFeature: Boolean
    ) {
        // The listener is set again on every bind so that its lambda captures this document, not
        // one from an earlier position the row displayed.
        itemView.setOnClickListener { callback.onDocumentSelected(document) }

        viewBinding.ivIcon.setImageResource(document.categoryIcon)

        viewBinding.ivIconPending.visibility =
                if (document.ocrStatus == DocumentOcrStatus.IN_PROGRESS) View.VISIBLE else View.GONE

        viewBinding.tvName.text = document.name

        document.amountIncludingTaxesObject?.let {
            // A missing currency falls back to "EUR", so an amount with a null currency is still
            // shown with a symbol.
            val amount = amountFormatter.formatBalanceAndCurrency(it.value, it.currency ?: "EUR")
            viewBinding.tvAmount.text = amount
        } ?: run { viewBinding.tvAmount.text = null }

        val documentDate = document.date
        // The date is hidden while OCR is IN_PROGRESS even if a date exists; the text is still set
        // below, so it appears once the status changes and the row is bound again.
        viewBinding.tvDate.visibility =
                if (documentDate != null && document.ocrStatus != DocumentOcrStatus.IN_PROGRESS)
                    View.VISIBLE
                else View.GONE

        viewBinding.tvDate.text = documentDate?.let { Formats.fullDateFormatWithSlashes.format(documentDate) }

        viewBinding.ivComment.visibility =
                if (document.comment.isNullOrBlank()) View.GONE
                else View.VISIBLE

        // The formatted tags are used only to decide whether the tag icon shows; the tag text
        // itself is not displayed in the row.
        val tags = TagsFormatter.getInstance(itemView.context).formatTags(document.tags)
        viewBinding.ivTags.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE

        viewBinding.ivExpenseReport.visibility =
                if (document.expenseReport == null) View.GONE
                else View.VISIBLE

        // The transactions icon needs both matched transactions and access to the document match
        // feature; if either is missing it stays hidden.
        viewBinding.ivTransactions.visibility =
                if (!document.hasTransactions() || !hasAccessToDocumentMatchFeature) View.GONE
                else View.VISIBLE

        viewBinding.vBottomSeparator.visibility =
                if (hideBottomSeparator) View.GONE else View.VISIBLE
    }

    companion object {
        fun createViewHolder(
                parent: ViewGroup,
                amountFormatter: AmountFormatter,
                callback: DocumentsAdapter.Callback
        ): DocumentsViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val viewBinding = ListitemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DocumentsViewHolder(viewBinding, amountFormatter, callback)
        }
    }
}
