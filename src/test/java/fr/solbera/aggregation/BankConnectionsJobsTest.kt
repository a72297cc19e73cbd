package fr.solbera.aggregation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BankConnectionsJobsTest {

    private fun Activity.text(text: String): View? = window.decorView.all().firstOrNull { it.isShown && it is TextView && it.text.toString() == text }

    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    private fun AppHost.tap(id: Int) {
        runUntil { top?.findViewById<View>(id)?.isShown == true }
        top!!.findViewById<View>(id).performClick()
    }

    /** Job 57: Home -> Settings -> bank connections lists the backend's and the aggregator's connections, merged. */
    @Test
    fun listsBankConnections() {
        val host = AppHost().launch()
        host.tap(fr.solbera.login.R.id.btnPrimary)
        host.runUntilShown<MainActivity>()
        host.tap(fr.solbera.home.R.id.tvCompanyName)
        host.tap(fr.solbera.settings.R.id.svBankConnections)
        val screen = host.runUntilShown<BankConnectionsActivity>()
        host.runUntil { screen.text("Banque Régionale") != null && screen.text("Compte courant") != null }
    }
}
