/*
 * Screen states for the quotation filters: Filters carries the current request with the customer
 * and status options to offer, Loading shows before any customers arrive, and Error carries the
 * failure.
 */
package fr.solbera.invoices.quotations.filters

import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.quotations.models.QuotationSearchRequest
import fr.solbera.data.quotations.models.QuotationStatus

sealed class QuotationFiltersViewState {
    data class Filters(
        val searchRequest: QuotationSearchRequest,
        val customersFilters: List<CustomerList>,
        val statusFilters: List<QuotationStatus>
    ) : QuotationFiltersViewState()

    data object Loading : QuotationFiltersViewState()
    data class Error(val throwable: Throwable) : QuotationFiltersViewState()
}
