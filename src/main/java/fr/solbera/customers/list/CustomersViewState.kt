/*
 * Sealed hierarchy of the customer list screen's states: every state carries the company, an
 * optional logo URL and the current search request, so that context survives each state change.
 * Only NoSearchResult and Customers hold a paged customer list and a refresh flag.
 */
package fr.solbera.customers.list

import androidx.paging.PagedList
import fr.solbera.core.model.Company
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.CustomerSearchRequest

sealed class CustomersViewState {

    data class Loading(
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: CustomerSearchRequest,
    ) : CustomersViewState()

    /**
     * Pairs the failure's Throwable with the same context fields as the other states.
     */
    data class Error(
        val throwable: Throwable,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: CustomerSearchRequest,
    ) : CustomersViewState()

    data class NoCustomers(
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: CustomerSearchRequest,
    ) : CustomersViewState()

    /**
     * Unlike Customers, the paged list here may be null.
     */
    data class NoSearchResult(
        val customers: PagedList<CustomerList>?,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: CustomerSearchRequest,
    ) : CustomersViewState()

    data class Customers(
        val customers: PagedList<CustomerList>,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: CustomerSearchRequest,
    ) : CustomersViewState()
}
