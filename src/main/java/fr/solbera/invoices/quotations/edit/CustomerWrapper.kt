/*
 * Boxes an optional customer in a non-null object; the customer itself may be null.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.data.customers.models.Customer

class CustomerWrapper(
    val customer: Customer?
)
