/*
 * Two constants naming the parent settings: invoice or quotation.
 */
package fr.solbera.data.invoiceglobal.models

enum class InvoiceParametersParent {
    SETTINGS_INVOICE,
    SETTINGS_QUOTATION,
}
