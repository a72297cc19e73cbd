/*
 * Draws one invoice as a list row: the status picks the left icon, the status label's colour and
 * its bordered background, and the client name and title build the headline. Whether the invoice
 * is a draft, whether it has a schedule and the sign of its total including taxes pick the
 * number-and-date line. Holders come only from createViewHolder, which inflates the row and passes
 * in the amount formatter and click callback. The RecyclerView can call bindView again on a reused
 * holder, so every view it touches is set on each call.
 */
package fr.solbera.invoices.invoices.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.databinding.ListitemInvoiceBinding
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.core.utils.isPositive
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.invoices.R as AppResources
import java.security.InvalidParameterException

class InvoiceViewHolder private constructor(
    private val viewBinding: ListitemInvoiceBinding,
    private val amountFormatter: AmountFormatter,
    private val onInvoiceSelected: (invoice: Invoice) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Each call replaces the click listener and sets every view state below, so a reused row shows
     * nothing left over from the invoice it showed before.
     */
    fun bindView(invoice: Invoice) = with(viewBinding) {
        itemView.setOnClickListener { onInvoiceSelected(invoice) }

        // Any status outside these five throws InvalidParameterException, so binding fails instead
        // of showing a wrong icon.
        val invoiceLeftIllustrationId = when (invoice.status) {
            InvoiceStatus.DRAFT -> AppResources.drawable.ic_invoice_line_draft
            InvoiceStatus.SAVED -> AppResources.drawable.ic_invoice_line_saved
            InvoiceStatus.SENT -> AppResources.drawable.ic_invoice_line_sent
            InvoiceStatus.PAID -> AppResources.drawable.ic_invoice_line_paid
            InvoiceStatus.CANCELLED -> AppResources.drawable.ic_invoice_line_cancelled
            else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
        }
        ivStatus.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                invoiceLeftIllustrationId
            )
        )

        // Fallback order: with both values set, the two go into one formatted string. With only
        // one, that value is shown. With neither, the text is cleared to null.
        tvTitle.text = when {
            invoice.clientName != null && invoice.title != null ->
                itemView.context.getString(
                    AppResources.string.invoice_customer_title,
                    invoice.clientName,
                    invoice.title
                )

            invoice.clientName != null -> invoice.clientName
            invoice.title != null -> invoice.title
            else -> null
        }

        // The date is formatted once and shared by every branch. Branches are checked in order, so
        // the draft cases win over the numbered ones. Within each pair, isPositive() on the total
        // separates invoices from credit notes. For example, a draft with a schedule and a
        // positive total gets the scheduled-invoice wording, while a non-draft whose total is
        // negative gets the credit-note wording with its number.
        val formattedDate = Formats.dayMonthFormatWithSlashes.format(invoice.emissionDate)
        tvInvoiceNumberAndDate.text = when {
            invoice.isDraft() && invoice.schedule != null && invoice.totalIncludingTaxes.isPositive() ->
                itemView.context.getString(AppResources.string.invoice_scheduled_invoice, formattedDate)

            invoice.isDraft() && invoice.schedule != null ->
                itemView.context.getString(AppResources.string.invoice_scheduled_credit_note, formattedDate)

            invoice.isDraft() && invoice.totalIncludingTaxes.isPositive() ->
                itemView.context.getString(AppResources.string.invoice_draft, formattedDate)

            invoice.isDraft() -> itemView.context.getString(
                AppResources.string.invoice_credit_note_draft,
                formattedDate
            )

            invoice.totalIncludingTaxes.isPositive() ->
                itemView.context.getString(
                    AppResources.string.invoice_created,
                    invoice.number.toString(),
                    formattedDate
                )

            else ->
                itemView.context.getString(
                    AppResources.string.invoices_credit_note_created,
                    invoice.number.toString(),
                    formattedDate
                )
        }

        // Only paid invoices show their amount in action_n_1; every other invoice uses grey_n_1.
        tvAmount.text = amountFormatter.formatBalanceAndCurrency(invoice.totalIncludingTaxes)
        tvAmount.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if (invoice.isPaid()) AppResources.color.action_n_1 else AppResources.color.grey_n_1
            )
        )

        // A cancelled invoice hides the schedule icon even if it has a schedule. The comment icon
        // stays hidden for a null, empty or whitespace-only comment.
        ivScheduleIcon.isVisible = !invoice.isCancelled() && invoice.schedule != null
        ivCommentIcon.isVisible = !invoice.comment.isNullOrBlank()

        // The tags are formatted here only to decide whether the tags icon is shown; the row does
        // not display the formatted text.
        val formattedTags = TagsFormatter.getInstance(itemView.context).formatTags(invoice.tags)
        ivTagsIcon.isVisible = formattedTags.isNotEmpty()

        // The label depends on the status and also on the credit-note and to-be-validated flags,
        // so the same status can read differently.
        tvStatus.text = invoice.status.getWording(itemView.context, invoice.isCreditNote(), invoice.isToBeValidated())
        // The to-be-validated check comes first in both this colour choice and the background
        // choice below, so it overrides the status styling whatever the status is. Otherwise each
        // handled status gets a matching text colour and border drawable.
        tvStatus.setTextColor(
            ContextCompat.getColor(
                itemView.context, when {
                    invoice.isToBeValidated() -> AppResources.color.sunny
                    invoice.status == InvoiceStatus.DRAFT -> AppResources.color.grey_n_3
                    invoice.status == InvoiceStatus.SAVED -> AppResources.color.invoice_n_1
                    invoice.status == InvoiceStatus.SENT -> AppResources.color.azur_n_1
                    invoice.status == InvoiceStatus.PAID -> AppResources.color.action_n_1
                    invoice.status == InvoiceStatus.CANCELLED -> AppResources.color.accounts_n_1
                    else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
                }
            )
        )
        tvStatus.setBackgroundResource(
            when {
                invoice.isToBeValidated() -> AppResources.drawable.bg_text_border_sunny_3dp
                invoice.status == InvoiceStatus.DRAFT -> AppResources.drawable.bg_text_border_grey_n_3_3dp
                invoice.status == InvoiceStatus.SAVED -> AppResources.drawable.bg_text_border_invoice_n_1_3dp
                invoice.status == InvoiceStatus.SENT -> AppResources.drawable.bg_text_border_azur_n_1_3dp
                invoice.status == InvoiceStatus.PAID -> AppResources.drawable.bg_text_border_green_3dp
                invoice.status == InvoiceStatus.CANCELLED -> AppResources.drawable.bg_text_border_accounts_n_1_3dp
                else -> throw InvalidParameterException("Invoice status not handled: ${invoice.status}")
            }
        )

        // The documents icon is visible only when the invoice has transactions and is saved, sent
        // or paid. Otherwise it is GONE, so it takes no space in the layout.
        ivDocumentsIcon.isGone = !invoice.hasTransactions() || !(invoice.isSaved() || invoice.isSent() || invoice.isPaid())
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            amountFormatter: AmountFormatter,
            onInvoiceSelected: (invoice: Invoice) -> Unit
        ): InvoiceViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself. The
            // private constructor means every holder is built through this function.
            val viewBinding = ListitemInvoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InvoiceViewHolder(viewBinding, amountFormatter, onInvoiceSelected)
        }
    }
}
