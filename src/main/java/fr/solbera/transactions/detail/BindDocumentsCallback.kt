/*
 * Handles picks in the transaction documents dialog. When the fragment allows document clicks, it
 * closes the dialog and then either routes to the document screen by the document's id or asks the
 * view model to open the invoice PDF.
 */
package fr.solbera.transactions.detail

import fr.solbera.data.banks.models.BankTransactionMatching
import fr.solbera.transactions.detail.documents.TransactionDocumentsDialog
import fr.solbera.transactions.getTransactionsRouter

internal class BindDocumentsCallback(
    private val fragment: TransactionFragment,
    private val dialog: TransactionDocumentsDialog,
) : TransactionDocumentsDialog.Callback {

    override fun onDocumentSelected(document: BankTransactionMatching) {
        // While clicks are off, a selection does nothing and the dialog stays open.
        if (fragment.areDocumentsClickable) {
            dialog.dismiss()
            fragment.getTransactionsRouter().routeToDocumentScreen(document.id)
        }
    }

    override fun onInvoiceSelected(invoice: BankTransactionMatching) {
        if (fragment.areDocumentsClickable) {
            dialog.dismiss()
            fragment.viewModel.openInvoicePdf(invoice)
        }
    }
}
