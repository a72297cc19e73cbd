/*
 * Turns the invoice-list filter choices, one enum for match state and one for amount type, into
 * the label shown to the user, with each extension resolving one string resource per enum value
 * through the given Context.
 */
package fr.solbera.invoices.invoices.list

import android.content.Context
import fr.solbera.data.invoices.models.InvoiceFilterAmountType
import fr.solbera.data.invoices.models.InvoiceFilterMatchType
import fr.solbera.invoices.R as AppResources

/**
 * Because this when is used as a value and has no else branch, it must cover every enum value, so
 * a new match type will not compile until it gets a label here.
 */
fun InvoiceFilterMatchType.getWording(context: Context) = context.getString(
    when (this) {
        InvoiceFilterMatchType.ALL -> AppResources.string.invoices_filters_matches_all
        InvoiceFilterMatchType.MATCHED -> AppResources.string.invoices_filters_matches_matched
        InvoiceFilterMatchType.NOT_MATCHED -> AppResources.string.invoices_filters_matches_not_matched
    }
)

fun InvoiceFilterAmountType.getWording(context: Context) = context.getString(
    when (this) {
        InvoiceFilterAmountType.ALL -> AppResources.string.invoices_filters_types_all
        InvoiceFilterAmountType.INVOICES -> AppResources.string.invoices_filters_types_invoices
        InvoiceFilterAmountType.CREDITS -> AppResources.string.invoices_filters_types_credits
    }
)
