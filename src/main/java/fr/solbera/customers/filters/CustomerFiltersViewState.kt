/*
 * Lists the states the filter screen renders; only Filters carries data the view reads, namely the
 * search request behind the switch.
 */
package fr.solbera.customers.filters

import fr.solbera.data.customers.models.CustomerSearchRequest

sealed class CustomerFiltersViewState {

    data object Loading : CustomerFiltersViewState()

    data class Filters(val searchRequest: CustomerSearchRequest) : CustomerFiltersViewState()

    data class Error(val throwable: Throwable) : CustomerFiltersViewState()
}
