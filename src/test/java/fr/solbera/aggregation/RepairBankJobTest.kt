/*
 * Repairs a connection whose aggregated side reports a wrong password. The row's action button
 * opens the aggregator's reconnect page for connection 601 on the stub server. The stub then
 * clears the error, and the list comes back with the action button hidden.
 */
package fr.solbera.aggregation

import android.view.View
import fr.solbera.aggregation.bank.connections.BankConnectionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 59: a connection whose bank password changed is repaired through the aggregator's reconnect page. */
@RunWith(RobolectricTestRunner::class)
class RepairBankJobTest {
    @Test
    fun job59RepairsADesynchronisedConnection() {
        // The "wrongpass" error is what gives the row its action button.
        val host = connections { StubServer.find("budgea_connections", 601)!!.put("error", "wrongpass") }
        host.app.baseEnvironment = host.app.baseEnvironment.copy(budgeaDomain = "127.0.0.1:${StubServer.PORT}")
        host.click { host.row("Banque Régionale")?.findViewById<View>(R.id.btnAction) }
        // The stub server clears the error once the reconnect page has been visited.
        host.runUntil { StubServer.find("budgea_connections", 601)!!.isNull("error") }
        host.runUntil { host.top is BankConnectionsActivity && host.row("Banque Régionale")?.findViewById<View>(R.id.btnAction)?.isShown == false }
        assertEquals("/auth/webview/fr/reconnect", host.browsed.last().path)
        // The reconnect page is opened for the seeded connection, passed as the connection_id
        // query parameter.
        assertEquals("601", host.browsed.last().getQueryParameter("connection_id"))
    }
}
