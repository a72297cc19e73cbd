/*
 * Bundles the invoice configuration, its translation configuration and the quotations count into
 * one immutable value that callers pass around together.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.quotations.models.QuotationsCount

data class InvoicingQuotationConfig(
    val invoiceConfig: InvoiceConfig,
    val invoiceTranslationConfig: InvoiceTranslationConfig,
    val quotationsCount: QuotationsCount,
)
