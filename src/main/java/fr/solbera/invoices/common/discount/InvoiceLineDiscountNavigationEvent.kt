/*
 * Outcomes that close the discount screen: a created discount carries the built InvoiceDiscount,
 * while deletion carries no data.
 */
package fr.solbera.invoices.common.discount

import fr.solbera.data.invoices.models.InvoiceDiscount

sealed class InvoiceLineDiscountNavigationEvent {
    data class GoBackAfterDiscountCreated(val discount: InvoiceDiscount) : InvoiceLineDiscountNavigationEvent()
    data object GoBackAfterDiscountDeleted : InvoiceLineDiscountNavigationEvent()
}
