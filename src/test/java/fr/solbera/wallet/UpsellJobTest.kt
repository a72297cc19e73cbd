/*
 * Repeats walletTab's login steps but stops before its wait for WalletFragment, since here the
 * Wallet tab holds a WebViewFragment. In place of a tap on the web page's button, it calls the
 * page's WebViewClient directly with a hand-built request for the redirect address. It then checks
 * the call-back form: disabled while the phone number is empty, and stored on the stub once a
 * number is typed.
 */
package fr.solbera.wallet

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 75: without a business account, the Wallet tab's offer page leads to the call-back request; not sent without a phone number, sent with one. */
@RunWith(RobolectricTestRunner::class)
class UpsellJobTest : WalletJob() {
    @Test
    fun askForABusinessAccount() {
        StubServer.rows("companies").first().put("wallet_access", false)
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_wallet
        val web = main.on<WebView>("WebViewFragment", R.id.webView)
        // The offer page's button leads to its redirect address, which the app stops to open its own form.
        val button = object : WebResourceRequest {
            // The offer query is appended to the redirect address. The other overrides describe a
            // main-frame GET made by a user gesture.
            override fun getUrl() = Uri.parse(UpsellWebViewSource.REDIRECT.url + "?offer=business")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        web.webViewClient.shouldOverrideUrlLoading(web, button)
        waitFor("Être rappelé")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("Être rappelé").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("06 12 34 56 78")
        click("Être rappelé")
        // The stored request is matched by phone_number equal to the typed text, spaces included.
        host.runUntil { StubServer.rows("business_account_access_requests").any { it.optString("phone_number") == "06 12 34 56 78" } }
    }
}
