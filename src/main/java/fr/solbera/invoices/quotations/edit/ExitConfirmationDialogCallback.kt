/*
 * Handles the two choices of the quotation editor's exit confirmation dialog: both close the
 * dialog, and only the primary choice also leaves the editor.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.core.widget.SolberaDialog

class ExitConfirmationDialogCallback(
    private val dialog: SolberaDialog,
    private val quotationFragment: QuotationEditFragment
) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        dialog.onBackPressed()
        // The dialog is handled first, then the parent manager pops the back stack, which leaves
        // the editor.
        quotationFragment.parentFragmentManager.popBackStack()
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
