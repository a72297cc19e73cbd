/*
 * Feeds URIs to getExternalDeepLink and checks which SolberaDeepLink each one becomes. The company
 * id and screen come from the path, some links are recognised from their query parameters alone,
 * and anything unmatched gives null. Robolectric supplies the android.net.Uri parser.
 */
package fr.solbera.core.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SolberaDeepLinkTest {

    /**
     * Wraps Uri.parse so each case is written as a plain string.
     */
    private fun link(uri: String) = getExternalDeepLink(Uri.parse(uri))

    @Test
    fun readsTheScreenAndCompanyFromThePath() {
        // A trailing gallery segment sets the flag; the same path without it gives false.
        assertEquals(SolberaDeepLink.NewDocument(42, true), link("https://receipt.example/companies/42/receipts/new/gallery"))
        assertEquals(SolberaDeepLink.NewDocument(42, false), link("https://receipt.example/companies/42/receipts/new"))
        assertEquals(SolberaDeepLink.Document(42, 7), link("https://receipt.example/companies/42/receipts/7"))
        assertEquals(SolberaDeepLink.Transaction(42, 7, true), link("https://receipt.example/companies/42/transactions/7/camera"))
        // sca_requests has no screen of its own: it becomes Home with its flag set.
        assertEquals(SolberaDeepLink.Home(42, true), link("https://receipt.example/companies/42/sca_requests"))
        assertEquals(
            SolberaDeepLink.Home(42, false, "mail", "push", "9"),
            link("https://receipt.example/companies/42/home?utm_source=mail&deeplink_type=push&deeplink_id=9"),
        )
    }

    @Test
    fun readsQueryOnlyLinksBeforeThePath() {
        // The email and token parameters take precedence over the /companies/42/home path, which
        // alone would give Home.
        assertEquals(
            SolberaDeepLink.AppInvitation("jean@example.fr", "T0K3N"),
            link("https://receipt.example/companies/42/home?email=jean@example.fr&token=T0K3N"),
        )
        assertEquals(
            SolberaDeepLink.BusinessAccessRequest(42, 5),
            link("https://receipt.example/?company_id=42&business_access_request_id=5"),
        )
    }

    @Test
    fun givesNoLinkForUnknownPaths() {
        assertNull(link("https://receipt.example/companies/42/unknown"))
        assertNull(link("https://receipt.example/settings"))
        // A null URI is accepted and gives null.
        assertNull(getExternalDeepLink(null))
    }
}
