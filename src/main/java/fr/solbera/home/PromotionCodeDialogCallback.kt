/*
 * Sends the typed text to the view model as a promotion code after calling the dialog's
 * onBackPressed. The secondary button only calls onBackPressed.
 */
package fr.solbera.home

import fr.solbera.core.widget.SolberaDialog

class PromotionCodeDialogCallback(private val dialog: SolberaDialog, private val fragment: HomeFragment) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelectedWithInput(input: String) {
        dialog.onBackPressed()
        fragment.viewModel.addPromotionCode(input)
    }

    override fun onSecondarySelected() {
        dialog.onBackPressed()
    }
}
