/*
 * Navigation events for the invoice-line screen: open the discount screen with the line and its
 * current discount, or go back with the edited line and the last chosen category.
 */
package fr.solbera.invoices.common.linedetail

import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine

sealed class InvoiceLineNavigationEvent {

    data class GoToInvoiceDiscountScreen(
        val invoiceLine: InvoiceLine,
        val invoiceDiscount: InvoiceDiscount,
    ) : InvoiceLineNavigationEvent()

    data class GoBackWithUpdatedLine(
        val invoiceLine: InvoiceLine,
        val lastSelectedLineCategory: InvoiceLineCategoryValue?,
    ) : InvoiceLineNavigationEvent()
}
