package fr.solbera.customers.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemInvoiceBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.isPositive
import fr.solbera.customers.R
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceStatus.CANCELLED
import fr.solbera.data.invoices.models.InvoiceStatus.DRAFT
import fr.solbera.data.invoices.models.InvoiceStatus.PAID
import fr.solbera.data.invoices.models.InvoiceStatus.SAVED
import fr.solbera.data.invoices.models.InvoiceStatus.SENT
import java.security.InvalidParameterException

/**
 * The constructor is private, so rows are only built through createViewHolder.
 */
internal class CustomerInvoiceViewHolder private constructor(
    private val viewBinding: ListitemInvoiceBinding,
    private val amountFormatter: AmountFormatter,
    private val onInvoiceSelected: (Invoice) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindView(invoice: Invoice) {
        // The listener is replaced on every bind, so a recycled row reports the invoice it
        // currently shows, not an earlier one.
        itemView.setOnClickListener { onInvoiceSelected(invoice) }

        val invoiceStatus = invoice.status
        viewBinding.ivStatus.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                when (invoiceStatus) {
                    DRAFT -> R.drawable.ic_invoice_line_draft
                    SAVED -> R.drawable.ic_invoice_line_saved
                    SENT -> R.drawable.ic_invoice_line_sent
                    PAID -> R.drawable.ic_invoice_line_paid
                    CANCELLED -> R.drawable.ic_invoice_line_cancelled
                    else -> throw InvalidParameterException("Invoice status not handled: " + invoice.status)
                },
            ),
        )
        // Title precedence: with both client name and title, both go into the
        // invoice_customer_title format; with only one, that value is shown alone; with neither,
        // the text is cleared to null.
        viewBinding.tvTitle.text = when {
            invoice.clientName != null && invoice.title != null -> itemView.context.getString(
                R.string.invoice_customer_title,
                invoice.clientName,
                invoice.title,
            )
            invoice.clientName != null -> invoice.clientName
            invoice.title != null -> invoice.title
            else -> null
        }

        // The date is formatted once and used by every branch below, but only non-draft lines also
        // show the invoice number.
        val date = Formats.dayMonthFormatWithSlashes.format(invoice.emissionDate)
        viewBinding.tvInvoiceNumberAndDate.text = when {
            // Branch order decides the wording. All draft cases come first, then schedule, then
            // the sign of the total. For example, a scheduled draft whose total isPositive rejects
            // gives invoice_scheduled_credit_note. A non-draft invoice with such a total gives
            // invoices_credit_note_created.
            invoice.isDraft() && invoice.schedule != null && invoice.totalIncludingTaxes.isPositive() -> itemView.context.getString(
                R.string.invoice_scheduled_invoice,
                date,
            )
            invoice.isDraft() && invoice.schedule != null -> itemView.context.getString(
                R.string.invoice_scheduled_credit_note,
                date,
            )
            invoice.isDraft() && invoice.totalIncludingTaxes.isPositive() -> itemView.context.getString(
                R.string.invoice_draft,
                date,
            )
            invoice.isDraft() -> itemView.context.getString(R.string.invoice_credit_note_draft, date)
            invoice.totalIncludingTaxes.isPositive() -> itemView.context.getString(
                R.string.invoice_created,
                invoice.number.toString(),
                date,
            )
            else -> itemView.context.getString(
                R.string.invoices_credit_note_created,
                invoice.number.toString(), date)
        }

        viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(invoice.totalIncludingTaxes)
        // Only paid invoices get the action_n_1 amount color; every other status uses grey_n_1.
        viewBinding.tvAmount.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (invoice.isPaid()) R.color.action_n_1 else R.color.grey_n_1,
            ),
        )

        // A cancelled invoice never shows the schedule icon, even when it has a schedule.
        viewBinding.ivScheduleIcon.isVisible = !invoice.isCancelled() && invoice.schedule != null
        // A null comment gives false, so the icon needs a comment that is present and not blank.
        viewBinding.ivCommentIcon.isVisible = invoice.comment?.isNotBlank() ?: false

        // The formatted tags are only used to decide whether the tags icon is visible; their text
        // is not displayed in this row.
        val formattedTags = TagsFormatter.getInstance(itemView.context).formatTags(invoice.tags)
        viewBinding.ivTagsIcon.isVisible = formattedTags.isNotEmpty()
        // The label wording depends on the status together with the credit-note and
        // to-be-validated flags.
        viewBinding.tvStatus.text = invoiceStatus.getWording(
            itemView.context,
            invoice.isCreditNote(),
            invoice.isToBeValidated(),
        )
        viewBinding.tvStatus.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (invoice.isToBeValidated()) {
                    R.color.sunny
                } else {

                    when (invoiceStatus) {
                        DRAFT -> R.color.grey_n_3
                        SAVED -> R.color.invoice_n_1
                        SENT -> R.color.azur_n_1
                        PAID -> R.color.action_n_1
                        CANCELLED -> R.color.accounts_n_1
                        else -> throw InvalidParameterException("Invoice status not handled: " + invoice.status)
                    }
                },
            ),
        )
        // Any status added to the color when above also needs a matching branch here and in the
        // icon when, or binding throws.
        viewBinding.tvStatus.setBackgroundResource(
            if (invoice.isToBeValidated()) {
                R.drawable.bg_text_border_sunny_3dp
            } else {
                when (invoiceStatus) {
                    DRAFT -> R.drawable.bg_text_border_grey_n_3_3dp
                    SAVED -> R.drawable.bg_text_border_invoice_n_1_3dp
                    SENT -> R.drawable.bg_text_border_azur_n_1_3dp
                    PAID -> R.drawable.bg_text_border_green_3dp
                    CANCELLED -> R.drawable.bg_text_border_accounts_n_1_3dp
                    else -> throw InvalidParameterException("Invoice status not handled: " + invoice.status)
                }
            },
        )

        // The documents icon needs transactions and a saved, sent or paid status; draft and
        // cancelled invoices never show it.
        viewBinding.ivDocumentsIcon.isVisible = invoice.hasTransactions() && (invoice.isSaved() || invoice.isSent() || invoice.isPaid())
    }

    companion object {

        fun createViewHolder(
            parent: ViewGroup,
            onInvoiceSelected: (Invoice) -> Unit,
            amountFormatter: AmountFormatter,
        ): CustomerInvoiceViewHolder {
            // The row is inflated without attaching to parent, since RecyclerView attaches it
            // itself. The constructor takes the formatter before the callback, the reverse of this
            // factory's parameter order.
            return CustomerInvoiceViewHolder(
                ListitemInvoiceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
                amountFormatter,
                onInvoiceSelected,
            )
        }
    }
}
