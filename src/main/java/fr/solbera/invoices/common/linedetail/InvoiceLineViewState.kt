/*
 * Holds what a single invoice line detail screen shows: the line, the category and VAT type
 * choices, the invoice language and three computed amounts.
 */
package fr.solbera.invoices.common.linedetail

import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoices.models.InvoiceLine
import java.math.BigDecimal

data class InvoiceLineViewState(
    val invoiceLanguage: String,
    val invoiceLine: InvoiceLine,
    val invoiceLineCategories: List<InvoiceLineCategory>,
    val vat: BigDecimal,
    val includingTaxes: BigDecimal,
    val excludingTaxes: BigDecimal,
    val vatTypes: List<VatType>,
)
