/*
 * Bundles the invoice config, the invoice line categories and a nullable logo URL into one
 * immutable data value.
 */
package fr.solbera.domain.invoiceglobal

import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory

data class InvoicingGeneralConfig(
    val invoiceConfig: InvoiceConfig,
    val invoiceLineCategories: List<InvoiceLineCategory>,
    val logoUrl: String?,
)
