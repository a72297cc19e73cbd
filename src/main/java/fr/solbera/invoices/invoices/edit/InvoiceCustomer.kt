/*
 * Models an invoice's customer: either an id and name, or none.
 */
package fr.solbera.invoices.invoices.edit

sealed class InvoiceCustomer() {

    data class Customer(val id: Long,
                        val name: String) : InvoiceCustomer()

    data object NoCustomer: InvoiceCustomer()
}
