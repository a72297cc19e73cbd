/*
 * Immutable invoice detail screen state; titleData may be null, the other fields never.
 */
package fr.solbera.invoices.invoices.detail

data class InvoiceDetailViewState(
    val isLoading: Boolean,
    val bottomSheetState: Int,
    val titleData: TitleData?,
    val documentState: DocumentState,
    val invoiceActions: InvoiceActions,
)
