/*
 * Wraps a single InvoiceTextLine as an immutable view-state value.
 */
package fr.solbera.invoices.common.textlinedetail

import fr.solbera.data.invoices.models.InvoiceTextLine

data class InvoiceTextLineViewState(
    val invoiceLine: InvoiceTextLine,
)
