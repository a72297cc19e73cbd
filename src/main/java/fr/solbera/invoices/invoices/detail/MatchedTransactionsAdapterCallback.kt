/*
 * Routes row actions from the matched-transactions list to the invoice detail fragment. A delete
 * request opens a confirmation dialog, while selecting any row opens the same matching screen,
 * whichever transaction it shows.
 */
package fr.solbera.invoices.invoices.detail

import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.invoices.invoices.detail.adapters.InvoiceTransactionsAdapter

class MatchedTransactionsAdapterCallback(
        private val fragment: InvoiceDetailFragment
) : InvoiceTransactionsAdapter.Callback {
    override fun onDeleteTransactionMatchSelected(transaction: BankTransactionShort) {
        fragment.showDeleteTransactionMatchDialog(transaction)
    }

    override fun onTransactionSelected(transaction: BankTransactionShort) {
        fragment.viewModel.openTransactionsMatchingScreen()
    }
}
