/*
 * Binds one quotation to a list row: click handling, a status icon and badge, the title, the total
 * and its color, the number and date, and icons flagging a comment or tags. Holders come only from
 * createViewHolder. bindView runs each time the row shows a quotation and rewrites every view it
 * touches.
 */
package fr.solbera.invoices.quotations.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.quotations.models.Quotation
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import fr.solbera.invoices.databinding.ListitemQuotationsQuotationBinding

class QuotationsViewHolder private constructor(
  val viewBinding: ListitemQuotationsQuotationBinding,
  private val amountFormatter: AmountFormatter,
  private val onQuotationSelectedCallback: (Quotation) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

  fun bindView(quotation: Quotation) {
    // The listener is replaced on every bind so it captures the quotation now shown, not one from
    // an earlier use of this recycled holder.
    itemView.setOnClickListener {
      onQuotationSelectedCallback(quotation)
    }

    // This mapping lists all four statuses with no else branch, so the when expression must stay
    // exhaustive. A new status has to be added here and in the three mappings below.
    val statusIcon = when (quotation.status) {
      QuotationStatus.SAVED -> R.drawable.ic_invoice_line_saved
      QuotationStatus.ACCEPTED -> R.drawable.ic_invoice_line_paid
      QuotationStatus.REFUSED -> R.drawable.ic_quotation_line_refused
      QuotationStatus.CANCELLED -> R.drawable.ic_invoice_line_cancelled
    }
    viewBinding.ivStatus.setImageDrawable(ContextCompat.getDrawable(itemView.context, statusIcon))

    // For example, client X with title Y uses the combined string resource, while a null or empty
    // title shows just X. The non-null assertion is reached only after that check has excluded
    // null.
    viewBinding.tvTitle.text = if (!quotation.title.isNullOrEmpty()) {
      itemView.context.getString(R.string.quotations_item_customer_title, quotation.clientName, quotation.title!!)
    } else {
      quotation.clientName
    }

    viewBinding.tvAmount.text = amountFormatter.formatBalanceAndCurrency(quotation.totalIncludingTaxes)
    viewBinding.tvAmount.setTextColor(
      ContextCompat.getColor(
        itemView.context,
        if (quotation.isAccepted) R.color.action_n_1 else R.color.grey_n_1
      )
    )

    viewBinding.tvQuotationNumberAndDate.text = itemView.context.getString(
      R.string.quotations_item_number_and_date,
      quotation.number.toString(),
      Formats.dayMonthFormatWithSlashes.format(quotation.emissionDate)
    )

    // A comment made only of spaces counts as absent here, unlike the title check above, which
    // treats a blank title as present.
    viewBinding.ivCommentIcon.visibility = if (quotation.comment.isNullOrBlank()) View.GONE else View.VISIBLE

    // The tags icon follows the formatted result rather than the raw tags, so tags the formatter
    // turns into nothing also hide it.
    val tagsFormatter = TagsFormatter.getInstance(itemView.context)
    val tagsFormatted = tagsFormatter.formatTags(quotation.tags)
    viewBinding.ivTagsIcon.visibility = if (tagsFormatted.isEmpty()) {
      View.GONE
    } else {
      View.VISIBLE
    }

    val stringRes = when (quotation.status) {
      QuotationStatus.SAVED -> R.string.quotation_status_saved
      QuotationStatus.ACCEPTED -> R.string.quotation_status_accepted
      QuotationStatus.REFUSED -> R.string.quotation_status_refused
      QuotationStatus.CANCELLED -> R.string.quotation_status_cancelled
    }
    val colorRes = when (quotation.status) {
      QuotationStatus.SAVED -> R.color.invoice_n_1
      QuotationStatus.ACCEPTED -> R.color.action_n_1
      QuotationStatus.REFUSED -> R.color.grey_n_1
      QuotationStatus.CANCELLED -> R.color.accounts_n_1
    }
    val bgRes = when (quotation.status) {
      QuotationStatus.SAVED -> R.drawable.bg_text_border_invoice_n_1_3dp
      QuotationStatus.ACCEPTED -> R.drawable.bg_text_border_green_3dp
      QuotationStatus.REFUSED -> R.drawable.bg_text_border_grey_n_1_3dp
      QuotationStatus.CANCELLED -> R.drawable.bg_text_border_accounts_n_1_3dp
    }
    viewBinding.tvBilledStatus.text = itemView.context.getString(stringRes)
    viewBinding.tvBilledStatus.setTextColor(
      ContextCompat.getColor(
        itemView.context,
        colorRes
      )
    )
    viewBinding.tvBilledStatus.setBackgroundResource(bgRes)
  }

  companion object {
    fun createViewHolder(
      parent: ViewGroup,
      amountFormatter: AmountFormatter,
      onQuotationSelectedCallback: (Quotation) -> Unit
    ): QuotationsViewHolder {
      // Inflating against parent with attachToParent set to false gives the row the parent's
      // layout params while leaving RecyclerView to attach it.
      val itemBinding = ListitemQuotationsQuotationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return QuotationsViewHolder(itemBinding, amountFormatter, onQuotationSelectedCallback)
    }
  }
}
