/*
 * Immutable state of the quotation detail screen; the quotation number is nullable and the bottom
 * sheet state is an Int.
 */
package fr.solbera.invoices.quotations.detail

data class QuotationDetailViewState(
    val isLoading: Boolean,
    val bottomSheetState: Int,
    val quotationNumber: Long?,
    val documentState: DocumentState,
    val quotationActions: QuotationActions,
)
