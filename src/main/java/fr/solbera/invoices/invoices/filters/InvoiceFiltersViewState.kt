/*
 * Lists the filter screen's states: Loading until customers first arrive, Error with the failure,
 * and Filters with the working request, customers, statuses and a flag for whether the match
 * filter is visible.
 */
package fr.solbera.invoices.invoices.filters

import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.invoices.models.InvoiceFilterStatus
import fr.solbera.data.invoices.models.InvoiceSearchRequest

sealed class InvoiceFiltersViewState {
    data object Loading : InvoiceFiltersViewState()
    data class Error(val throwable: Throwable) : InvoiceFiltersViewState()
    data class Filters(
        val searchRequest: InvoiceSearchRequest,
        val customersFilters: List<CustomerList>,
        val statusFilters: List<InvoiceFilterStatus>,
        val isInvoiceMatchesFilterVisible: Boolean
    ) : InvoiceFiltersViewState()
}
