/*
 * Models each state of a document list: loading, error, empty, no search result, or a paged list
 * with an optional matched amount. There is one parallel family for invoices and one for generic
 * documents.
 */
package fr.solbera.transactions.pickdocument

import androidx.paging.PagedList
import fr.solbera.data.documents.models.Document
import fr.solbera.data.invoices.models.Invoice
import java.math.BigDecimal

sealed class DocumentViewState {
    /**
     * Each nested branch is itself sealed, so a `when` over it is exhaustive without covering the
     * states of the other family.
     */
    sealed class InvoicesViewState : DocumentViewState() {
        data class Invoices(val invoices: PagedList<Invoice>, val amountMatched: BigDecimal?) : InvoicesViewState()
        data object NoSearchResult : InvoicesViewState()
        data object NoInvoice : InvoicesViewState()
        data object Error : InvoicesViewState()
        data object Loading : InvoicesViewState()
    }

    sealed class DocumentsViewState : DocumentViewState() {
        data class Documents(val documents: PagedList<Document>, val amountMatched: BigDecimal?) : DocumentsViewState()
        data object NoSearchResult : DocumentsViewState()
        data object NoDocument : DocumentsViewState()
        data object Error : DocumentsViewState()
        data object Loading : DocumentsViewState()
    }
}
