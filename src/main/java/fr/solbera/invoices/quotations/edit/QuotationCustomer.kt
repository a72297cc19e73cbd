/*
 * A quotation's customer: either an id and name, or the NoCustomer singleton.
 */
package fr.solbera.invoices.quotations.edit

sealed class QuotationCustomer {
    data class Customer(
        val id: Long,
        val name: String,
    ) : QuotationCustomer()

    data object NoCustomer : QuotationCustomer()
}
