/*
 * Holds a customer's documents either as timeline items or as a plain invoice list.
 */
package fr.solbera.customers.detail

import fr.solbera.data.invoices.models.Invoice

sealed class CustomerDocuments {
    data class Timeline(val documents: List<CustomerTimelineItem>) : CustomerDocuments()
    data class Invoices(val invoices: List<Invoice>) : CustomerDocuments()
}
