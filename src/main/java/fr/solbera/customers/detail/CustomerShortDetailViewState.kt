/*
 * The three states the view model pushes and the fragment renders: loading, a loaded customer, or
 * a failure.
 */
package fr.solbera.customers.detail

import fr.solbera.data.customers.models.Customer

sealed class CustomerShortDetailViewState {
    data object Loading : CustomerShortDetailViewState()
    data class ShortDetail(val customer: Customer) : CustomerShortDetailViewState()
    data class Error(val throwable: Throwable) : CustomerShortDetailViewState()
}
