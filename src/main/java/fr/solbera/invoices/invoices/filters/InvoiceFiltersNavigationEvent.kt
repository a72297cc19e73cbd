/*
 * Navigation event that carries the search request the filter screen hands back when it closes.
 */
package fr.solbera.invoices.invoices.filters

import fr.solbera.data.invoices.models.InvoiceSearchRequest

sealed class InvoiceFiltersNavigationEvent {
    data class CloseScreen(val searchRequest: InvoiceSearchRequest) : InvoiceFiltersNavigationEvent()
}
