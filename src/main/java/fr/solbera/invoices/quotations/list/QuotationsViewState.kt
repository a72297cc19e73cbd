/*
 * Models the states of a paged quotation list as a sealed hierarchy, where every state carries the
 * company, its optional logo URL and the current search request alongside its own data.
 */
package fr.solbera.invoices.quotations.list

import androidx.paging.PagedList
import fr.solbera.core.model.Company
import fr.solbera.data.quotations.models.Quotation
import fr.solbera.data.quotations.models.QuotationSearchRequest

/**
 * Being sealed, a when over these five subclasses can be exhaustive without an else branch.
 */
sealed class QuotationsViewState {
    data class Loading(val company: Company, val companyLogoUrl: String?, val searchRequest: QuotationSearchRequest) : QuotationsViewState()
    data class Error(
        val throwable: Throwable,
        val company: Company,
        val companyLogoUrl: String?,
        val searchRequest: QuotationSearchRequest
    ) : QuotationsViewState()

    data class NoQuotation(val company: Company, val companyLogoUrl: String?, val searchRequest: QuotationSearchRequest) : QuotationsViewState()

    /**
     * Here the paged list is non-null, so a list is always present in this state.
     */
    data class Quotations(
            val quotations: PagedList<Quotation>,
            val isRefreshing: Boolean,
            val company: Company,
            val companyLogoUrl: String?,
            val searchRequest: QuotationSearchRequest
    ) : QuotationsViewState()

    /**
     * Unlike in Quotations, the paged list may be null here.
     */
    data class NoSearchResult(
            val quotations: PagedList<Quotation>?,
            val isRefreshing: Boolean,
            val company: Company,
            val companyLogoUrl: String?,
            val searchRequest: QuotationSearchRequest
    ) : QuotationsViewState()
}
