/*
 * Snapshot rendered by the discount screen; percentage and amount stay as raw text so partial
 * input survives until saving parses it.
 */
package fr.solbera.invoices.common.discount

import fr.solbera.data.invoices.models.InvoiceLine
import java.math.BigDecimal

data class InvoiceLineDiscountViewState(
    val invoiceLine: InvoiceLine? = null,
    val description: String? = null,
    val percentage: String? = null,
    val unitAmount: String? = null,
    val showValidButton: Boolean = false,
    val showInvoiceLine: Boolean = false,
    val totalExcludingTaxes: BigDecimal? = null
)
