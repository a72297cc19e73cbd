/*
 * Fills one invoice line row, with a priced layout for simple lines and a description-only layout
 * for text lines. createViewHolder inflates the binding once per holder, and bindView then picks a
 * bind method by line kind each time the row is bound. Holders are recycled across both kinds, so
 * each bind method sets the visibility of every optional view itself instead of relying on the
 * layout's defaults. A missing quantity or amount shows hint text in lighter grey italics, while a
 * filled value uses darker grey extra-bold.
 */
package fr.solbera.invoices.common.lines.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.getPercentageByValue
import fr.solbera.invoices.InvoiceFormats
import fr.solbera.invoices.R
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.lines.InvoiceLineItem.InvoiceSimpleLineItem
import fr.solbera.invoices.common.lines.InvoiceLineItem.InvoiceTextLineItem
import fr.solbera.invoices.databinding.InvoiceLineListitemBinding

class InvoiceLineViewHolder private constructor(
  private val viewBinding: InvoiceLineListitemBinding,
  private val onLineSelectedCallback: ((InvoiceLineItem) -> Unit)
) : RecyclerView.ViewHolder(
  viewBinding.root
) {
  companion object {
    fun createViewHolder(
      parent: ViewGroup,
      onLineSelectedCallback: ((InvoiceLineItem) -> Unit)
    ): InvoiceLineViewHolder {
      // attachToRoot is false because the RecyclerView attaches the row itself.
      val viewBinding = InvoiceLineListitemBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
      )

      return InvoiceLineViewHolder(
          viewBinding, onLineSelectedCallback
      )
    }
  }

  private fun bindInvoiceSimpleLineView(invoiceSimpleLineItem: InvoiceSimpleLineItem) {
    val line = invoiceSimpleLineItem.line
    // Each !! throws at bind time if a font cannot be loaded.
    val fontNunitoItalic = ResourcesCompat.getFont(itemView.context, R.font.nunito_italic)!!
    val fontNunitoSemiBold = ResourcesCompat.getFont(itemView.context, R.font.nunito_semibold)!!
    val fontNunitoExtraBold = ResourcesCompat.getFont(itemView.context, R.font.nunito_extrabold)!!
    val grey1 = ContextCompat.getColor(itemView.context, R.color.grey_n_1)
    val grey3 = ContextCompat.getColor(itemView.context, R.color.grey_n_3)

    // The listener is replaced on every bind so that a recycled row reports its current item.
    viewBinding.root.setOnClickListener {
      onLineSelectedCallback.invoke(invoiceSimpleLineItem)
    }

    viewBinding.tvDescription.text = line.description
    viewBinding.tvDescription.typeface = when {
      viewBinding.tvDescription.text.isNullOrEmpty() -> fontNunitoItalic
      else -> fontNunitoSemiBold
    }

    viewBinding.tvVatRate.visibility = View.VISIBLE
    viewBinding.tvVatRate.text = itemView.context.getString(
        R.string.invoice_edit_line_vat_rate, Formats.vatFormat.format(invoiceSimpleLineItem.vatType.resolveRate())
    )
    viewBinding.vSeparator.visibility = View.VISIBLE

    viewBinding.tvQuantity.visibility =
        if (invoiceSimpleLineItem.isUsingAdvancedTemplate) View.VISIBLE else View.GONE

    // A quantity without a unit goes through the quantity template string. With a unit it is the
    // bare number, and the unit label goes in tvUnit. A null quantity shows the hint.
    when {
      line.quantity != null && line.unit == null -> {
        viewBinding.tvQuantity.text = itemView.context.getString(
            R.string.invoice_edit_line_quantity, InvoiceFormats.quantityFormatShort.format(
                line.quantity!!
            )
        )
        viewBinding.tvQuantity.setTextColor(grey1)
        viewBinding.tvQuantity.typeface = fontNunitoExtraBold
      }
      line.quantity != null && line.unit != null -> {
        viewBinding.tvQuantity.text = InvoiceFormats.quantityFormatShort.format(line.quantity!!)
        viewBinding.tvQuantity.setTextColor(grey1)
        viewBinding.tvQuantity.typeface = fontNunitoExtraBold
      }
      else -> {
        viewBinding.tvQuantity.setText(R.string.invoice_edit_hint_line_quantity)
        viewBinding.tvQuantity.setTextColor(grey3)
        viewBinding.tvQuantity.typeface = fontNunitoItalic
      }
    }

    viewBinding.tvUnit.visibility = when {
      invoiceSimpleLineItem.isUsingAdvancedTemplate && line.unit != null -> View.VISIBLE
      else -> View.GONE
    }
    // The label is set even while tvUnit is hidden. The plural form is used when the quantity
    // truncated to an integer is above 1, so 1.5 gives the singular, 2 gives the plural, and a
    // null quantity counts as 0.
    if (line.unit != null) {
      viewBinding.tvUnit.text = line.unit!!.getLabel(invoiceSimpleLineItem.invoiceLanguage, (line.quantity?.toInt() ?: 0) > 1)
    }

    viewBinding.tvAmount.visibility = View.VISIBLE
    if (line.unitAmount != null) {
      // With a unit, the formatted amount is wrapped in a template string. Without one, it is
      // shown as the plain formatted balance.
      viewBinding.tvAmount.text =
          if (line.unit == null) Formats.formatBalanceAndCurrency(line.unitAmount!!)
          else itemView.context.getString(R.string.invoice_edit_line_amount, Formats.formatBalanceAndCurrency(line.unitAmount!!))
      viewBinding.tvAmount.setTextColor(grey1)
      viewBinding.tvAmount.typeface = fontNunitoExtraBold
    } else {
      val stringId =
          if (line.unit == null) R.string.invoice_edit_hint_line_amount
          else R.string.invoice_edit_hint_line_amount_with_unit
      viewBinding.tvAmount.setText(stringId)
      viewBinding.tvAmount.setTextColor(grey3)
      viewBinding.tvAmount.typeface = fontNunitoItalic
    }

    // The discount row appears only when both a discount amount and a description are present.
    viewBinding.llDiscountItem.visibility = when {
      line.discountAmount == null || line.discountDescription == null -> View.GONE
      else -> View.VISIBLE
    }
    // The inner discount view is shown again here because the text-line bind hides it on rows that
    // may be recycled.
    viewBinding.discountItem.root.visibility = View.VISIBLE
    viewBinding.discountItem.tvDescription.text = line.discountDescription
    viewBinding.discountItem.tvAmount.text =
        line.discountAmount?.run { Formats.formatBalanceAndCurrency(this) }

    // An explicit percentage takes priority. Otherwise getPercentageByValue derives one from the
    // absolute discount amount against the amount before discount, and it is called even when the
    // discount amount is null.
    viewBinding.discountItem.tvPercentage.text = Formats.formatPercentage(
            line.discountPercentage
                ?: line.discountAmount?.abs().getPercentageByValue(line.amountExcludingTaxesWithoutDiscount)
                )
  }

  /**
   * Text lines show only the description. Every priced and discount view is hidden so that a row
   * recycled from a simple line keeps none of its old values.
   */
  private fun bindInvoiceTextLineView(invoiceTextLineItem: InvoiceTextLineItem) {
    val line = invoiceTextLineItem.line

    viewBinding.root.setOnClickListener {
      onLineSelectedCallback.invoke(invoiceTextLineItem)
    }

    viewBinding.tvDescription.text = line.description
    viewBinding.tvDescription.typeface = when {
      viewBinding.tvDescription.text.isNullOrEmpty() -> ResourcesCompat.getFont(itemView.context, R.font.nunito_italic)!!
      else -> ResourcesCompat.getFont(itemView.context, R.font.nunito_semibold)!!
    }

    viewBinding.tvVatRate.visibility = View.GONE
    viewBinding.vSeparator.visibility = View.GONE
    viewBinding.tvQuantity.visibility = View.GONE
    viewBinding.tvUnit.visibility = View.GONE
    viewBinding.tvAmount.visibility = View.GONE

    viewBinding.llDiscountItem.visibility = View.GONE
    viewBinding.discountItem.root.visibility = View.GONE
  }

  fun bindView(invoiceLineItem: InvoiceLineItem) {
    when (invoiceLineItem) {
      is InvoiceSimpleLineItem -> bindInvoiceSimpleLineView(invoiceLineItem)
      is InvoiceTextLineItem -> bindInvoiceTextLineView(invoiceLineItem)
    }
  }
}
