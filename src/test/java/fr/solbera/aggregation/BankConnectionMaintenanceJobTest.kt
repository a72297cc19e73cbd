package fr.solbera.aggregation

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Job 61, maintenance side: a user who doesn't work in the company (the company's work_in_company is false) can
 * neither add nor delete a bank connection; the maintenance dialog tells which, and nothing changes.
 */
@RunWith(RobolectricTestRunner::class)
class BankConnectionMaintenanceJobTest {
    @Test
    fun job61TellsConnectionsAreUnderMaintenance() {
        val host = connections { StubServer.rows("companies").first().put("work_in_company", false) }
        fun shows(text: String) = host.shown().any { it is TextView && it.text.toString() == text }

        host.click { host.last(R.id.btnAddBankAccount) }
        host.runUntil { shows("Banque en maintenance") && shows("L'ajout de comptes de cette banque est temporairement désactivé.") }
        host.click { host.last(fr.solbera.core.R.id.btnPrimary) }
        host.runUntil { !shows("Banque en maintenance") && host.row("Banque Régionale") != null }

        host.row("Banque Régionale")!!.findViewById<View>(R.id.ivOptions).performClick()
        host.tap(R.id.tvDeleteBankConnection)
        host.click { host.last(R.id.btnPrimary) }
        host.runUntil { shows("Banque en maintenance") && shows("La mise à jour des connexions de cette banque est temporairement désactivée.") }
        host.click { host.last(fr.solbera.core.R.id.btnPrimary) }
        host.runUntil { !shows("Banque en maintenance") && host.row("Banque Régionale") != null }
        assertNotNull(StubServer.find("budgea_connections", 601))
    }
}
