/*
 * Holds an invoice flag and a number that may be null.
 */
package fr.solbera.invoices.invoices.detail

data class TitleData(
    val isInvoice: Boolean,
    val number: Long?,
)
