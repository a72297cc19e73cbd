/*
 * Holds an invoice config, its translation config and an invoices count as one immutable value
 * with data-class equality.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoices.models.InvoicesCount

data class InvoicingInvoiceConfig(
    val invoiceConfig: InvoiceConfig,
    val invoiceTranslationConfig: InvoiceTranslationConfig,
    val invoicesCount: InvoicesCount
)
