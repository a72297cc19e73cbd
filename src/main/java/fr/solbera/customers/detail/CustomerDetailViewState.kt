/*
 * Models the customer detail screen as loading, a loaded customer with balance, documents and an
 * in-progress flag, or a failure carrying its throwable.
 */
package fr.solbera.customers.detail

import fr.solbera.data.customers.models.Customer

sealed class CustomerDetailViewState {
    data object Loading : CustomerDetailViewState()
    data class Detail(
        val customer: Customer,
        val customerBalance: CustomerBalance,
        val customerDocuments: CustomerDocuments,
        val showLoading: Boolean
    ) : CustomerDetailViewState()

    data class Error(
        val throwable: Throwable,
    ) : CustomerDetailViewState()
}
