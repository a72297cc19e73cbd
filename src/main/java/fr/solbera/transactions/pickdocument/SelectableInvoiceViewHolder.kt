/*
 * Renders one invoice as a row in a list where invoices are picked to match a bank transaction,
 * and reports each tap through a callback with the toggled selection. The companion factory
 * inflates the row layout and builds the holder with the transaction to match, a formatter and the
 * callback. The owner then calls bindView for each position, passing the invoice and the selection
 * state of the row and its two neighbours. The row is disabled when the invoice is already tied to
 * the transaction, selected neighbours decide which background corners are rounded, and the
 * invoice status drives the icon, label colour and label border.
 */
package fr.solbera.transactions.pickdocument

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemInvoiceBinding
import fr.solbera.components.extension.enable
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.isPositive
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.transactions.R
import java.security.InvalidParameterException

/**
 * The holder stores no selection of its own; the selection comes in on each bindView call, so the
 * owner must rebind after changing it for the row's look to follow.
 */
class SelectableInvoiceViewHolder(
    val viewBinding: ListitemInvoiceBinding,
    private val amountFormatter: AmountFormatter,
    private val transactionToMatch: BankTransactionShort?,
    private val onSelectedCallback: (Invoice, Boolean) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(
        invoice: Invoice,
        isSelected: Boolean,
        isPreviousItemSelected: Boolean,
        isNextItemSelected: Boolean
    ) {

        // If a transaction has already been matched with the invoice, the item is disabled
        val isTransactionAlreadyMatchedWithInvoice = when {
            // For a transaction that is not an imputation, the row counts as matched when any of
            // its imputation ids equals the id of a value in the invoice's imputation map; a null
            // imputation list counts as empty.
            transactionToMatch?.isImputation() == false -> transactionToMatch.imputations.orEmpty().any { imputed ->
                invoice.imputations.any {
                    it.value.id == imputed.id
                }
            }
            // For an imputation, the row counts as matched when one of the invoice's bank
            // transactions has the transaction's parent id; with no transaction to match, the else
            // branch leaves every row enabled.
            transactionToMatch?.isImputation() == true -> invoice.bankTransactions.any {
                it.id == transactionToMatch.parentTransactionId
            }
            else -> false
        }

        viewBinding.root.enable(isTransactionAlreadyMatchedWithInvoice.not())

        with(viewBinding.root) {
            // Each bind replaces the listener, so the captured invoice and selection are the
            // current ones; the callback gets the negated selection, so tapping a selected row
            // sends false.
            setOnClickListener {
                onSelectedCallback(invoice, !isSelected)
            }

            when {
                // The both-neighbours case must be checked first. With three selected rows in a
                // row, the first gets rounded top corners, the middle none and the last rounded
                // bottom corners, so they read as one block; a lone selected row is rounded on
                // both ends.
                isSelected && isPreviousItemSelected && isNextItemSelected -> R.drawable.bg_grey_n_5
                isSelected && isPreviousItemSelected -> R.drawable.bg_grey_n_5_rounded_10_bottom
                isSelected && isNextItemSelected -> R.drawable.bg_grey_n_5_rounded_10_top
                isSelected -> R.drawable.bg_grey_n_5_rounded_10_top_bottom
                else -> null
            }?.let {
                // Unselected rows clear their background so a recycled view does not keep an
                // earlier selection look.
                setBackgroundResource(it)
            } ?: run { background = null }
        }

        with(viewBinding) {

            @DrawableRes val drawable = when {
                // A selected row shows the check icon whatever its status. A status outside these
                // five throws here and in the two label whens below, so a new status must be added
                // in all three.
                isSelected -> R.drawable.ic_green_check_white_bg
                invoice.status == InvoiceStatus.DRAFT -> R.drawable.ic_invoice_line_draft
                invoice.status === InvoiceStatus.SAVED -> R.drawable.ic_invoice_line_saved
                invoice.status === InvoiceStatus.SENT -> R.drawable.ic_invoice_line_sent
                invoice.status === InvoiceStatus.PAID -> R.drawable.ic_invoice_line_paid
                invoice.status === InvoiceStatus.CANCELLED -> R.drawable.ic_invoice_line_cancelled
                else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
            }

            ivStatus.setImageDrawable(ContextCompat.getDrawable(root.context, drawable))

            val title: String? = when {
                // Both parts present gives the combined string resource; otherwise whichever part
                // exists is shown, and null clears the text.
                invoice.clientName != null && invoice.title != null -> root.context.getString(
                    R.string.invoice_customer_title,
                    invoice.clientName,
                    invoice.title
                )
                invoice.clientName != null -> invoice.clientName
                invoice.title != null -> invoice.title
                else -> null
            }

            tvTitle.text = title
            val dateEmission = Formats.dayMonthFormatWithSlashes.format(invoice.emissionDate)

            val emissionDateAndNumber = when {
                // Drafts are split by schedule and by the sign check on the total, and only
                // non-drafts show the invoice number. For example, a scheduled draft whose total
                // fails isPositive gets the scheduled credit note wording.
                invoice.isDraft() && invoice.schedule != null && invoice.totalIncludingTaxes.isPositive() -> root.context.getString(
                    R.string.invoice_scheduled_invoice,
                    dateEmission,
                )
                invoice.isDraft() && invoice.schedule != null -> root.context.getString(
                    R.string.invoice_scheduled_credit_note,
                    dateEmission
                )
                invoice.isDraft() && invoice.totalIncludingTaxes.isPositive() -> root.context.getString(
                    R.string.invoice_draft,
                    dateEmission
                )
                invoice.isDraft() -> root.context.getString(R.string.invoice_credit_note_draft, dateEmission)
                invoice.totalIncludingTaxes.isPositive() -> root.context.getString(
                    R.string.invoice_created,
                    invoice.number.toString(),
                    dateEmission
                )
                else -> root.context.getString(
                    R.string.invoices_credit_note_created,
                    invoice.number.toString(),
                    dateEmission
                )
            }

            tvInvoiceNumberAndDate.text = emissionDateAndNumber
            tvAmount.text = amountFormatter.formatBalanceAndCurrency(invoice.totalIncludingTaxes)
            // Paid invoices show the amount in action_n_1 and all others in grey_n_1.
            tvAmount.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    if (invoice.isPaid()) R.color.action_n_1 else R.color.grey_n_1
                )
            )
            // A cancelled invoice hides the schedule icon even when it has a schedule.
            ivScheduleIcon.isVisible = !invoice.isCancelled() && invoice.schedule != null
            ivCommentIcon.isVisible = invoice.comment?.isNotBlank() == true
            // The tags icon depends on the formatted tag string being non-empty, not on the raw
            // tag list.
            val tags = TagsFormatter.getInstance(root.context).formatTags(invoice.tags)
            ivTagsIcon.isVisible = tags.isNotEmpty()
            tvStatus.text = invoice.status.getWording(root.context, invoice.isCreditNote(), invoice.isToBeValidated())

            tvStatus.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    when {
                        // To-be-validated is checked before status, here and in the border below,
                        // so such an invoice gets sunny styling whatever its status.
                        invoice.isToBeValidated() -> R.color.sunny
                        invoice.status === InvoiceStatus.DRAFT -> R.color.grey_n_3
                        invoice.status === InvoiceStatus.SAVED -> R.color.invoice_n_1
                        invoice.status === InvoiceStatus.SENT -> R.color.azur_n_1
                        invoice.status === InvoiceStatus.PAID -> R.color.action_n_1
                        invoice.status === InvoiceStatus.CANCELLED -> R.color.accounts_n_1
                        else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
                    },
                )
            )

            tvStatus.setBackgroundResource(
                when {
                    invoice.isToBeValidated() -> R.drawable.bg_text_border_sunny_3dp
                    invoice.status === InvoiceStatus.DRAFT -> R.drawable.bg_text_border_grey_n_3_3dp
                    invoice.status === InvoiceStatus.SAVED -> R.drawable.bg_text_border_invoice_n_1_3dp
                    invoice.status === InvoiceStatus.SENT -> R.drawable.bg_text_border_azur_n_1_3dp
                    invoice.status === InvoiceStatus.PAID -> R.drawable.bg_text_border_green_3dp
                    invoice.status === InvoiceStatus.CANCELLED -> R.drawable.bg_text_border_accounts_n_1_3dp
                    else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
                }
            )
            // The documents icon shows only for invoices that have transactions and are saved,
            // sent or paid; drafts and cancelled invoices always hide it.
            ivDocumentsIcon.isGone = !invoice.hasTransactions() || !(
                invoice.isSaved() || invoice.isSent() || invoice.isPaid()
                )

        }
    }

    companion object {
        /**
         * The layout is inflated with false so the RecyclerView attaches the row itself. The
         * factory takes transactionToMatch before amountFormatter, while the constructor takes
         * them the other way round.
         */
        fun createViewHolder(
            parent: ViewGroup,
            transactionToMatch: BankTransactionShort?,
            amountFormatter: AmountFormatter,
            onSelectedCallback: (Invoice, Boolean) -> Unit
        ) =
            ListitemInvoiceBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                .let {
                    SelectableInvoiceViewHolder(
                        it,
                        amountFormatter,
                        transactionToMatch,
                        onSelectedCallback
                    )
                }
    }
}
