package fr.solbera.invoices.settings.parameters.firstnumber

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.invoices.R
import kotlinx.parcelize.Parcelize

/**
 * Which numbering the first-number screen edits, with the texts and illustration it shows.
 */
@Parcelize
enum class InvoicingFirstNumberType(
    @StringRes val title: Int,
    @DrawableRes val illu: Int,
    @StringRes val description: Int,
    @StringRes val label: Int
) : Parcelable {
    Invoice(
        R.string.invoicing_settings_invoice_first_number_title,
        R.drawable.illu_invoicing_first_number_invoice,
        R.string.invoicing_first_number_invoice_description,
        R.string.invoicing_first_number_invoice_label
    ),
    Quotation(
        R.string.invoicing_settings_quotation_first_number_title,
        R.drawable.illu_invoicing_first_number_quotation,
        R.string.invoicing_first_number_quotation_description,
        R.string.invoicing_first_number_quotation_label
    )
}
