/*
 * Lists a backend connection and an aggregated one side by side on the bank connections screen.
 * Only the aggregated one can be deleted. Deleting it removes it from both stub tables, while the
 * backend-only row stays listed.
 */
package fr.solbera.aggregation

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 57: the backend's and the aggregator's connections, merged; the aggregated one deleted, the backend's own not deletable. */
@RunWith(RobolectricTestRunner::class)
class BankConnectionsJobsTest {
    @Test
    fun job57ListsAndDeletesBankConnections() {
        val host = connections()
        // The backend's own connection shows no options button, so it offers no delete.
        assertFalse(host.row("Compte courant")!!.findViewById<View>(R.id.ivOptions).isShown)
        host.row("Banque Régionale")!!.findViewById<View>(R.id.ivOptions).performClick()
        host.tap(R.id.tvDeleteBankConnection)
        host.click { host.last(R.id.btnPrimary) }
        // The test waits until the deleted row is gone while the other row still shows.
        host.runUntil { host.row("Banque Régionale") == null && host.row("Compte courant") != null }
        // Deleting aggregated connection 601 also removes backend connection 501 from the stub
        // server.
        assertNull(StubServer.find("budgea_connections", 601))
        assertNull(StubServer.find("bank_connections", 501))
    }
}
