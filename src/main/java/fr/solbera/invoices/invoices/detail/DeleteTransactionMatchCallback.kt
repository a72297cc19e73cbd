/*
 * Confirmation callback for removing a transaction's match with an invoice. Either button
 * dismisses the dialog, and only the primary button then asks the fragment's view model to delete
 * that matching.
 */
package fr.solbera.invoices.invoices.detail

import fr.solbera.core.widget.SolberaDialog
import fr.solbera.data.banks.models.BankTransactionShort

class DeleteTransactionMatchCallback(
        private val dialog: SolberaDialog,
        private val fragment: InvoiceDetailFragment,
        private val transaction: BankTransactionShort
) : SolberaDialog.SolberaDialogCallback {
    override fun onPrimarySelected() {
        dialog.onBackPressed()
        fragment.viewModel.deleteTransactionMatching(transaction)
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
