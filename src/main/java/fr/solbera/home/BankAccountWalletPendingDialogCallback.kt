/*
 * The primary button only calls the dialog's onBackPressed, and the other buttons keep the
 * interface's defaults.
 */
package fr.solbera.home

import fr.solbera.core.widget.SolberaDialog

class BankAccountWalletPendingDialogCallback(private val dialog: SolberaDialog) : SolberaDialog.SolberaDialogCallback {
    override fun onPrimarySelected() {
        this.dialog.onBackPressed()
    }
}
