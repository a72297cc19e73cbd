/*
 * Maps three domain enums to display text by picking one string resource per constant in a `when`
 * and resolving it through the given Context. Each function is a standalone extension with no
 * shared state, and the Context is used only for the resource lookup.
 */
package fr.solbera.invoices.utils

import android.content.Context
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.R
import java.security.InvalidParameterException

/**
 * The `when` has no `else`, so adding a QuotationStatus constant stops compilation until a
 * resource is mapped here.
 */
fun QuotationStatus.getWording(context: Context): String =
    context.getString(
        when (this) {
            QuotationStatus.SAVED -> R.string.quotation_status_saved
            QuotationStatus.ACCEPTED -> R.string.quotation_status_accepted
            QuotationStatus.REFUSED -> R.string.quotation_status_refused
            QuotationStatus.CANCELLED -> R.string.quotation_status_cancelled
        }
    )

/**
 * DUE_DATE throws InvalidParameterException before any lookup, so callers must remove that
 * constant, for example from an option list, before asking for its wording.
 */
fun InvoiceDueDateMode.getWording(context: Context): String = context.getString(
    when (this) {
        InvoiceDueDateMode.EMISSION_DATE -> R.string.due_date_mode_emission_date
        InvoiceDueDateMode.FIFTEEN_DAYS -> R.string.due_date_mode_fifteen_days
        InvoiceDueDateMode.THIRTY_DAYS -> R.string.due_date_mode_thirty_days
        InvoiceDueDateMode.DUE_DATE -> throw InvalidParameterException("getWording method shouldn't be called for DUE_DATE mode")
        InvoiceDueDateMode.FORTY_FIVE_DAYS_END_OF_MONTH -> R.string.due_date_mode_forty_days_end_of_month
        InvoiceDueDateMode.SIXTY_DAYS -> R.string.due_date_mode_sixty_days_end_of_month
    }
)

fun InvoiceNumberTemplate.getWording(context: Context): String = context.getString(
    when (this) {
        InvoiceNumberTemplate.YEAR_MONTH_DAY_PADDED_NUMBER -> R.string.invoice_number_template_year_month_day_padded_number
        InvoiceNumberTemplate.YEAR_MONTH_PADDED_NUMBER -> R.string.invoice_number_template_year_month_padded_number
        InvoiceNumberTemplate.YEAR_PADDED_NUMBER -> R.string.invoice_number_template_year_padded_number
        InvoiceNumberTemplate.PADDED_NUMBER -> R.string.invoice_number_template_padded_number
        InvoiceNumberTemplate.NUMBER -> R.string.invoice_number_template_number
    }
)
