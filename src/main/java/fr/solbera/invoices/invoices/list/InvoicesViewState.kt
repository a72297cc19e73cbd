/*
 * Models the closed set of states for an invoice list. Every state repeats the company, an
 * optional logo URL and the active search request alongside its own data.
 */
package fr.solbera.invoices.invoices.list

import androidx.paging.PagedList
import fr.solbera.core.model.Company
import fr.solbera.data.invoices.models.Invoice
import fr.solbera.data.invoices.models.InvoiceSearchRequest

/**
 * Sealed, so a when over these five subclasses can be exhaustive without an else branch.
 */
sealed class InvoicesViewState {

    data class Loading(
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: InvoiceSearchRequest
    ) : InvoicesViewState()

    data class Invoices(
        val invoices: PagedList<Invoice>,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: InvoiceSearchRequest
    ) : InvoicesViewState()

    data class NoInvoice(
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: InvoiceSearchRequest
    ) : InvoicesViewState()

    /**
     * Unlike Invoices, the paged list here may be null.
     */
    data class NoSearchResult(
        val invoices: PagedList<Invoice>?,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: InvoiceSearchRequest
    ) : InvoicesViewState()

    /**
     * Holds the failure as a Throwable next to the same context fields that the other states
     * carry.
     */
    data class Error(
        val throwable: Throwable,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: InvoiceSearchRequest
    ) : InvoicesViewState()
}
