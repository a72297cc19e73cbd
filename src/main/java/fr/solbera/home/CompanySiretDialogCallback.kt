/*
 * Sends the typed text to the view model's SIRET update and then calls the dialog's onBackPressed.
 * The secondary button only calls onBackPressed.
 */
package fr.solbera.home

import fr.solbera.core.widget.SolberaDialog

class CompanySiretDialogCallback(private val dialog: SolberaDialog, private val fragment: HomeFragment) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelectedWithInput(input: String) {
            fragment.viewModel.updateCompanyWithSiret(input)
            dialog.onBackPressed()
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
