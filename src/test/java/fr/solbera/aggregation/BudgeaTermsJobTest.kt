/*
 * Adds a new bank and is first stopped at the aggregator's terms. The accept button stays disabled
 * until the box is ticked. Accepting records one signed-terms row and creates the aggregator
 * connection. The web authentication screen then opens the aggregator's connect page on the stub
 * server.
 */
package fr.solbera.aggregation

import fr.solbera.aggregation.webauth.WebAuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 98: a new bank's connection first asks to accept the aggregator's terms; accepted, the aggregator's connect page opens. */
@RunWith(RobolectricTestRunner::class)
class BudgeaTermsJobTest {
    @Test
    fun job98AcceptsTheAggregatorsTermsBeforeConnecting() {
        val host = connections()
        // The aggregator's domain is pointed at the stub server, so the terms, signature and
        // connect calls are answered locally.
        host.app.baseEnvironment = host.app.baseEnvironment.copy(budgeaDomain = "127.0.0.1:${StubServer.PORT}")
        host.click { host.last(R.id.btnAddBankAccount) }
        host.click { host.row("Caisse du Littoral") }
        host.runUntil { host.last(R.id.btnAccept) != null }
        assertFalse(host.last(R.id.btnAccept)!!.isEnabled)
        host.click { host.last(R.id.cbTerms) }
        host.click { host.last(R.id.btnAccept) }
        host.runUntil { StubServer.rows("budgea_connections").any { it.getJSONObject("connector").getString("name") == "Caisse du Littoral" } }
        // The test waits for the web authentication activity to be left before reading what was
        // browsed.
        host.runUntil { host.top !is WebAuthenticationActivity }
        // single() also checks that accepting signed the terms exactly once.
        assertEquals(3L, StubServer.rows("budgea_signed_terms").single().getLong("id_terms"))
        // host.browsed keeps the pages opened; the last one must be the connect path.
        assertEquals("/auth/webview/fr/connect", host.browsed.last().path)
    }
}
