/*
 * Row holder for one matched document or invoice in the transaction documents list. It fills a
 * shared document row layout with an icon, name, formatted amount and optional date, and hides
 * that layout's other indicators. A tap is routed to the dialog's callback according to the
 * document type.
 */
package fr.solbera.transactions.detail.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemDocumentBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.data.banks.models.BankTransactionMatchingType
import fr.solbera.transactions.R

class TransactionDocumentViewHolder private constructor(
    private val viewBinding: ListitemDocumentBinding,
    private val amountFormatter: AmountFormatter,
    private val callback: TransactionDocumentsDialog.Callback
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: TransactionDocumentsDialog.Callback
        ) =
            TransactionDocumentViewHolder(
                ListitemDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                amountFormatter,
                callback
            )
    }

    fun bindView(document: BankTransactionMatching) {
        // The listener is replaced on every bind, so a recycled row reports the document it now
        // shows; INVOICE goes to onInvoiceSelected, every other type to onDocumentSelected.
        itemView.setOnClickListener {
            if (document.type == BankTransactionMatchingType.INVOICE) {
                callback.onInvoiceSelected(document)
            } else {
                callback.onDocumentSelected(document)
            }
        }

        viewBinding.ivIcon.setImageResource(
            if (document.type == BankTransactionMatchingType.INVOICE) {
                R.drawable.ic_invoice_invoice_n_1_24dp
            } else {
                R.drawable.ic_document_receipt
            }
        )
        viewBinding.ivIconPending.isGone = true
        viewBinding.tvName.text = document.name
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(document.amount)
        // Without a date the field is hidden and its text set to null, so a recycled row never
        // keeps a previous document's date.
        viewBinding.tvDate.isVisible = document.date != null
        viewBinding.tvDate.text = document.date?.let { Formats.fullDateFormatWithSlashes.format(it) }

        // These indicators are hidden on every bind because this list shows only the icon, name,
        // amount and date.
        viewBinding.ivComment.isGone = true
        viewBinding.ivTags.isGone = true
        viewBinding.ivExpenseReport.isGone = true
        viewBinding.ivTransactions.isGone = true
        viewBinding.vBottomSeparator.isGone = true
    }
}
