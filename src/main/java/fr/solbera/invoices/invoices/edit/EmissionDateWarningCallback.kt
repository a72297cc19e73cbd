/*
 * Closes the dialog on either button; only the primary button then asks the fragment's view model
 * to save the invoice.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.core.widget.SolberaDialog

class EmissionDateWarningCallback(
    private val dialog: SolberaDialog,
    private val fragment: InvoiceEditFragment
): SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        dialog.onBackPressed()
        fragment.viewModel.saveInvoice()
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
