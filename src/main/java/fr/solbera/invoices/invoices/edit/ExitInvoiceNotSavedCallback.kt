/*
 * Closes the dialog on either button; only the primary button then pops the back stack of the
 * fragment's parent fragment manager.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.core.widget.SolberaDialog

class ExitInvoiceNotSavedCallback(
    private val dialog: SolberaDialog,
    private val fragment: InvoiceEditFragment
): SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        dialog.onBackPressed()
        fragment.parentFragmentManager.popBackStack()
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
