/*
 * Both buttons call forceOnBackPressed and, while the fragment still has a view, turn off the
 * wallet-card-blocked dialog preference. Only the primary button also routes to card management.
 */
package fr.solbera.home

import fr.solbera.core.widget.SolberaDialog

class WalletCardBlockedDialogCallback(private val dialog: SolberaDialog, private val fragment: HomeFragment) : SolberaDialog.SolberaDialogCallback {

    override fun onPrimarySelected() {
        dialog.forceOnBackPressed()
        // Once the fragment's view is gone, neither the preference write nor the routing happens.
        if (fragment.view != null) {
            fragment.homeSharedPreferences.setShowWalletCardBlockedDialog(false)
            fragment.getHomeRouter().routeToCardManagementScreen()
        }
    }

    override fun onSecondarySelected() {
        dialog.forceOnBackPressed()
        if (fragment.view != null) {
            fragment.homeSharedPreferences.setShowWalletCardBlockedDialog(false)
        }
    }
}
