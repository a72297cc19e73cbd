/*
 * Holds one non-null Customer; the draft loader declares its own nullable local wrapper instead.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.data.customers.models.Customer

internal class CustomerWrapper(val customer: Customer)
