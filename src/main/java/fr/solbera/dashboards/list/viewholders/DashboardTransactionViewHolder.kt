/*
 * Renders one bank transaction as a compact row of a dashboard list. createViewHolder inflates the
 * shared transaction item layout and wraps it, and bindView fills it from a BankTransactionList
 * and sends a row tap to the callback. Many indicators of the shared layout (selection, arrow,
 * pending, invoice, accountant requests, divider) are hidden on every bind. Only the wording,
 * amount, date and third-party icon, plus the comment, tags and documents markers, can show.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemTransactionBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.getGreyN3Icon
import fr.solbera.data.banks.models.BankTransactionList

class DashboardTransactionViewHolder private constructor(
    val viewBinding: ListitemTransactionBinding,
    private val amountFormatter: AmountFormatter,
    val callback: (BankTransactionList) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Every visibility is set on each call because a recycled holder still carries the previous
     * transaction's state. The click listener is also replaced, so a tap reports the transaction
     * that is bound now.
     */
    fun bindView(transaction: BankTransactionList) {
        itemView.setOnClickListener { callback(transaction) }

        viewBinding.ivItemSelected.isVisible = false
        viewBinding.ivArrow.isVisible = false
        // The third-party icon is picked from both the operation type and the amount, not from the
        // type alone.
        viewBinding.ivThirdParty.setImageResource(transaction.operationType.getGreyN3Icon(transaction.amount))
        viewBinding.ivThirdPartyInvoice.isVisible = false
        viewBinding.ivPendingIcon.isVisible = false
        viewBinding.tvWording.text = transaction.wording
        // The comment marker stays hidden for null, empty or whitespace-only comments.
        viewBinding.ivComment.isVisible = !transaction.comment.isNullOrBlank()
        // The marker depends on the formatted tag text. Tags that format to an empty result show
        // no marker.
        viewBinding.ivTags.isVisible = TagsFormatter.getInstance(itemView.context).formatTags(transaction.tags).isNotEmpty()
        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(
            balance = transaction.amount,
            currency = transaction.currency,
        )
        viewBinding.tvDate.text = Formats.dayMonthFormat.format(transaction.realizationDate)
        viewBinding.ivDocuments.isVisible = transaction.hasDocumentsOrInvoices()
        viewBinding.ivAccountantRequestDocument.isVisible = false
        viewBinding.ivAccountantRequestMessage.isVisible = false
        viewBinding.vDivider.isVisible = false
    }

    companion object {
        /**
         * Inflates without attaching to the parent (attachToRoot false) because RecyclerView adds
         * item views itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            callback: (BankTransactionList) -> Unit,
        ): DashboardTransactionViewHolder {
            val binding = ListitemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardTransactionViewHolder(
                viewBinding = binding,
                amountFormatter = amountFormatter,
                callback = callback,
            )
        }
    }
}
