/*
 * Holds one boolean flag for a text line's description field.
 */
package fr.solbera.invoices.invoices.edit.line

data class InvoiceTextLineErrorState(
    val description: Boolean
)
