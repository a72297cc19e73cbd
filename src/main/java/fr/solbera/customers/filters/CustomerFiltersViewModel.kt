/*
 * Holds a working copy of the search request for the filter screen and pushes a Filters view state
 * on creation and after each change. Closing without applying emits the untouched initial request,
 * while applying emits the working copy.
 */
package fr.solbera.customers.filters

import fr.solbera.core.BaseViewModel
import fr.solbera.data.customers.models.CustomerSearchRequest

class CustomerFiltersViewModel(private val initialSearchRequest: CustomerSearchRequest) :
    BaseViewModel<CustomerFiltersViewState, CustomerFiltersNavigationEvent, Unit>() {

    private var searchRequest: CustomerSearchRequest = initialSearchRequest

    init {
        pushFiltersViewState()
    }

    private fun pushFiltersViewState() = pushViewState(CustomerFiltersViewState.Filters(searchRequest))

    fun applyFilters() = pushNavigationEvent(CustomerFiltersNavigationEvent.CloseScreen(searchRequest))
    fun closeScreen() = pushNavigationEvent(CustomerFiltersNavigationEvent.CloseScreen(initialSearchRequest))

    fun onShowArchivedCustomersSelected(showArchivedCustomers: Boolean) {
        // On maps to null and off to false, the encoding that bindFiltersViewState reads back.
        searchRequest = searchRequest.copy(showArchivedCustomers = if (showArchivedCustomers) null else false)
        pushFiltersViewState()
    }

    fun resetFilters() {
        // Other fields of the request are kept by copy, and false leaves the switch off.
        searchRequest = searchRequest.copy(showArchivedCustomers = false)
        pushFiltersViewState()
    }
}
