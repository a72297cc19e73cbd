/*
 * Fills a shared transaction list row with one imputation of a transaction. Each row mixes fields
 * of the parent transaction (wording, currency, realization date, accountant document requests)
 * with the imputation's own third party, comment and amount. Icons the layout offers but this
 * screen doesn't use are hidden on every bind: selection, arrow, pending, tags, message and
 * divider. Rows are made by createViewHolder and filled by bindView.
 */
package fr.solbera.transactions.detail

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemTransactionBinding
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.BankTransactionImputation
import fr.solbera.transactions.R

class TransactionImputationsDetailViewHolder(
    private val viewBinding: ListitemTransactionBinding,
    private val amountFormatter: AmountFormatter,
    private val transaction: BankTransactionDetail,
) : RecyclerView.ViewHolder(
        viewBinding.root,
    ) {
    fun bindView(transactionImputation: BankTransactionImputation) {
        // Clears whatever padding the shared layout gives the row.
        itemView.setPadding(0, 0, 0, 0)

        viewBinding.ivItemSelected.isVisible = false
        viewBinding.ivArrow.isVisible = false

        // The system display metrics are used, not the context's. At density 2.0 and font scale 1,
        // size is 56 px and textSize 24 px; toInt truncates any fraction.
        val displayMetrics = Resources.getSystem().displayMetrics
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28f, displayMetrics).toInt()
        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics).toInt()
        val acronym = transactionImputation.thirdParty?.acronym
        val color = transactionImputation.thirdParty?.color
        // The text badge needs both an acronym and a color. If either is missing, the image is
        // cleared so a recycled row doesn't keep an earlier badge.
        if (acronym != null && color != null) {
            viewBinding.ivThirdParty.setImageDrawable(
                itemView.context.createTextDrawable(
                    size,
                    acronym,
                    textSize,
                    color,
                ),
            )
        } else {
            viewBinding.ivThirdParty.setImageDrawable(null)
        }
        // The invoice icon shows only when the third party has a customer with an id.
        viewBinding.ivThirdPartyInvoice.isVisible =
            transactionImputation.thirdParty?.customer?.id != null
        viewBinding.ivPendingIcon.isVisible = false
        // The wording comes from the parent transaction, so every row of one transaction shows the
        // same text.
        viewBinding.tvWording.text = transaction.wording
        viewBinding.tvThirdParty.run {
            isVisible = true
            text = transactionImputation.thirdParty?.label
            typeface = ResourcesCompat.getFont(
                itemView.context,
                R.font.nunito_bold,
            )
        }
        // Null, empty and whitespace-only comments all count as no comment.
        viewBinding.ivComment.isVisible = !transactionImputation.comment.isNullOrBlank()
        viewBinding.ivTags.isVisible = false

        // The amount is the imputation's, while the currency is the parent transaction's.
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(
            balance = transactionImputation.amount,
            currency = transaction.currency,
        )
        // The date is the transaction's realization date, the same for every imputation row.
        viewBinding.tvDate.text =
            Formats.dayMonthFormatWithSlashes.format(
                transaction.realizationDate,
            )
        // When an accountant document request exists for this imputation, its icon takes the place
        // of the documents icon, so the two never show together.
        val accountantRequestDocument =
            transaction.getAccountantRequestDocument(transactionImputation.id)
        viewBinding.ivDocuments.isVisible =
            transactionImputation.hasDocumentsOrInvoices() && accountantRequestDocument == null

        viewBinding.ivAccountantRequestDocument.isVisible = accountantRequestDocument != null
        viewBinding.ivAccountantRequestMessage.isVisible = false
        viewBinding.vDivider.isVisible = false
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, as RecyclerView attaches it itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            transaction: BankTransactionDetail,
            amountFormatter: AmountFormatter,
        ): TransactionImputationsDetailViewHolder {
            val viewBinding =
                ListitemTransactionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )

            return TransactionImputationsDetailViewHolder(viewBinding, amountFormatter, transaction)
        }
    }
}
