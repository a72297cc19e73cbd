/*
 * Fills one document row with the category icon, name, formatted amount, date and small indicator
 * icons; tapping the row passes the document to the callback. Presence checks on the document
 * decide each indicator. The OCR status hides the date and shows a pending icon while recognition
 * is in progress.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemDocumentBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.documents.models.Document
import fr.solbera.data.documents.models.DocumentOcrStatus

class DashboardDocumentViewHolder private constructor(
    val viewBinding: ListitemDocumentBinding,
    private val amountFormatter: AmountFormatter,
    val callback: (Document) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: (Document) -> Unit,
        ): DashboardDocumentViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ListitemDocumentBinding.inflate(inflater, parent, false)
            return DashboardDocumentViewHolder(viewBinding, amountFormatter, callback)
        }
    }

    fun bindView(document: Document) {
        // The listener is replaced on every bind so that a recycled row reports its current
        // document.
        itemView.setOnClickListener { callback(document) }

        viewBinding.ivIcon.setImageResource(document.categoryIcon)
        viewBinding.ivIconPending.isVisible =
            document.ocrStatus == DocumentOcrStatus.IN_PROGRESS
        viewBinding.tvName.text = document.name

        viewBinding.tvAmount.text = document.amountIncludingTaxesObject?.let {
            // A missing currency falls back to EUR; with no amount object, the text is set to
            // null.
            return@let amountFormatter.formatBalanceAndCurrency(it.value, it.currency ?: "EUR")
        }

        val date = document.date
        viewBinding.tvDate.isVisible =
            date != null && document.ocrStatus != DocumentOcrStatus.IN_PROGRESS
        viewBinding.tvDate.text = date?.let { Formats.fullDateFormatWithSlashes.format(it) }

        viewBinding.ivComment.isVisible = !document.comment.isNullOrBlank()

        // The tags icon depends on the formatted tags result, not the raw list, so tags that
        // format to nothing leave it hidden.
        viewBinding.ivTags.isVisible = TagsFormatter.getInstance(itemView.context)
            .formatTags(document.tags).isNotEmpty()

        viewBinding.ivExpenseReport.isVisible = document.expenseReport != null

        viewBinding.ivTransactions.isVisible = document.transactions.isNotEmpty()

        // This list never draws the bottom separator.
        viewBinding.vBottomSeparator.isVisible = false
    }
}
