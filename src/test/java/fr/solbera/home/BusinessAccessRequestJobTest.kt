/*
 * Seeds the stub server's company with one pending access request before login, then drives the
 * app through visible texts and ids using the Home helpers. The test waits for the request dialog,
 * puts it off, reopens it from the to-do row and grants it. It ends on the server side, checking
 * the request's status and the company's pending list.
 */
package fr.solbera.home

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 33: the accountant's pending access request opens at start; put off, it opens again from Home's to-do, where granting it answers the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class BusinessAccessRequestJobTest {
    @Test
    fun pendingAccessRequestIsGranted() {
        val host = startAtHome {
            // The seed runs before launch, so the company already carries the request when the app
            // first loads it.
            company().put("pending_business_access_requests", JSONArray("""[{"id": 881, "business_unit": {"id": 3, "brand": "Cabinet Durand"}}]"""))
        }
        host.shows("Cabinet Durand demande l'accès aux données de Boulangerie Martin. Acceptez-vous ?")
        host.tap(R.id.btnLater)
        host.gone("Acceptez-vous ?")
        host.tap("Cabinet Durand demande l'accès à vos données.")
        host.shows("Cabinet Durand demande l'accès aux données de Boulangerie Martin. Acceptez-vous ?")
        host.tap(R.id.btnGrantAccess)
        host.shows("Votre réponse a été envoyée.")
        host.gone("Demande d'accès")
        // `single()` requires exactly one answered request row.
        assertEquals("accepted", StubServer.rows("business_access_requests").single().getString("status"))
        assertEquals(0, company().getJSONArray("pending_business_access_requests").length())
    }
}
