/*
 * Navigation event emitted when the quotation filters screen closes, carrying the resulting search
 * request.
 */
package fr.solbera.invoices.quotations.filters

import fr.solbera.data.quotations.models.QuotationSearchRequest

sealed class QuotationFiltersNavigationEvent {
    data class CloseScreen(val searchRequest: QuotationSearchRequest) : QuotationFiltersNavigationEvent()
}
