/*
 * Both buttons call forceOnBackPressed and, while the fragment still has a view, turn off the
 * blocked-online-payments dialog preference. The primary button then asks the view model to
 * contact support.
 */
package fr.solbera.home

import fr.solbera.core.widget.SolberaDialog

class WalletCardBlockedOnlinePaymentsCardDialogCallback(private val dialog: SolberaDialog, private val fragment: HomeFragment) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        dialog.forceOnBackPressed()
        // This check comes after forceOnBackPressed, so the dialog call still runs when the
        // preference and support steps are skipped.
        if (fragment.view != null) {
            fragment.homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(false)
            fragment.viewModel.contactSupport()
        }
    }

    override fun onSecondarySelected() {
        dialog.forceOnBackPressed()
        if (fragment.view != null) {
            fragment.homeSharedPreferences.setShowWalletCardBlockedOnlinePaymentsDialog(false)
        }
    }
}
