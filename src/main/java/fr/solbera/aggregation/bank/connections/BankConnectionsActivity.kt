/*
 * Hosts the bank connections screen. The activity sets its layout and places a new
 * BankConnectionsFragment in the content container, with an empty navigation setup.
 */
package fr.solbera.aggregation.bank.connections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import fr.solbera.aggregation.R
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.replaceFragment

class BankConnectionsActivity : NavigationActivity() {
    override fun buildNavigation(): NavigationBuilder = NavigationBuilder()

    /**
     * The fragment is replaced into R.id.content only when savedInstanceState
     * is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_connections)
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that fragment and its state.
        if (savedInstanceState == null) {
            replaceFragment(BankConnectionsFragment.newInstance(), R.id.content)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, BankConnectionsActivity::class.java)
    }
}
