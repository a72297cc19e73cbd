/*
 * Bundles four boolean flags, one per invoice line input field.
 */
package fr.solbera.invoices.invoices.edit.line

data class InvoiceLineErrorState(
    val category: Boolean,
    val description: Boolean,
    val unitAmount: Boolean,
    val quantity: Boolean
)
