/*
 * Carries the search request returned when the filter screen closes.
 */
package fr.solbera.customers.filters

import fr.solbera.data.customers.models.CustomerSearchRequest

sealed class CustomerFiltersNavigationEvent {
    data class CloseScreen(val searchRequest: CustomerSearchRequest) : CustomerFiltersNavigationEvent()
}
