/*
 * Starts on the offer page that OfferJob opens for a company subscribed to solo, and takes the
 * WebView the app loaded there. Link taps are simulated by calling the WebView client's URL
 * override directly. A link elsewhere on the host must be left alone, while redirect_uri opens the
 * offers, where PRO is bought with an IBAN.
 */
package fr.solbera.subscription

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.subscription.chooseoffer.ChooseOfferFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Job 91, its change of plan: the offer page's button (a link elsewhere first) opens the offers; PRO chosen, paid by IBAN. */
class ChangeOfferJobTest : OfferJob() {
    /**
     * Calls shouldOverrideUrlLoading as a user-tapped main-frame GET and returns its result; false
     * means the app left the URL to the WebView.
     */
    private fun click(web: WebView, url: String) = hosted {
        web.webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun changeThePlan() {
        val company = startAtTheOffer()
        var web: WebView? = null
        // The lambda also stores the last WebView in the window's view tree into web, so the wait
        // ends only when the label and a WebView are both present.
        waitFor { has("Moyen de paiement") && views(main.window.decorView).lastOrNull { it is WebView }.also { web = it as WebView? } != null }
        // The page the app opened names where its button leads: its redirect_uri.
        val page = Uri.parse(shadowOf(web).lastLoadedUrl)
        // The page carries the company's current offer, solo, as startAtTheOffer set it.
        assertEquals("solo", page.getQueryParameter("current_offer"))
        // A link to another path on the same scheme and host is not intercepted and opens no offer
        // choice.
        assertFalse(click(web!!, "${page.scheme}://${page.host}/tarifs"))
        assertFalse(main.supportFragmentManager.fragments.any { it is ChooseOfferFragment })
        // Its result is not checked; the PRO button tapped next shows that the offers opened.
        click(web!!, page.getQueryParameter("redirect_uri")!!)
        tap("Passer à PRO")
        waitFor { has("Souscrire à l'offre PRO") }
        // The field is cleared first, so the typed IBAN replaces whatever it held.
        hosted { compose.onAllNodes(hasSetTextAction()).onFirst().run { performTextClearance(); performTextInput("FR7630004000030009876543210") } }
        tap("Souscrire à l'offre PRO")
        waitFor { has("Ouvrez votre compte professionnel") }
        // The test relies on company being the stub's own row, so the switch to pro is read from
        // it.
        assertEquals("pro", company.getJSONArray("subscriptions").getJSONObject(0).getString("offer"))
        assertEquals("FR7630004000030009876543210", StubServer.rows("billing_informations").single().getJSONObject("payment_bank_account").getString("iban"))
        assertEquals("upsell_android_solo_to_pro_from_subscription_page", StubServer.rows("business_account_access_requests").single().getString("source"))
    }
}
