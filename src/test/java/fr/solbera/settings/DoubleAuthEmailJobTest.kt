package fr.solbera.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.transactions.shown
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * Job 24, e-mail not verified yet: two-factor authentication can't be turned on until the address is verified (a new
 * address typed is kept; the e-mail's link brings the user back to the app, which reads the verified address from a refreshed token).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class DoubleAuthEmailJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun verifyTheEmailToAllowDoubleAuth() {
        val host = AppHost()
        val user = StubServer.rows("users").first().put("has_wallet_access", false).put("email_verified", false)
        val email = "marie@boulangerie-martin.fr"
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.svSecurity).performClick()
        host.runUntil { main.findViewById<View>(R.id.btnDoubleAuthVerifyEmail)?.isShown == true }
        assertFalse(main.findViewById<View>(R.id.svDoubleAuth).findViewById<CompoundButton>(fr.solbera.core.R.id.swSwitch).isEnabled)
        main.findViewById<View>(R.id.btnDoubleAuthVerifyEmail).performClick()
        val send = host.app.getString(fr.solbera.security.R.string.double_auth_email_primary_button)
        host.runUntil { compose.shown(send) }
        // An address cut short can't be sent.
        compose.onNode(hasSetTextAction()).performTextReplacement(email.substringBefore('.'))
        compose.onNodeWithText(send).assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement(email)
        compose.onNodeWithText(send).performClick()
        host.runUntil { StubServer.rows("sent_emails").any { it.getString("to") == email } }
        // The user opens the e-mail's link in the browser: the server verifies the address and sends them to the app.
        host.launch(Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.rows("sent_emails").last().getString("link"))))
        val screen = { (host.top as? MainActivity)?.supportFragmentManager?.fragments?.lastOrNull { it is SecurityOverviewFragment && it.isResumed }?.view }
        val switch = { screen()?.findViewById<View>(R.id.svDoubleAuth)?.findViewById<CompoundButton>(fr.solbera.core.R.id.swSwitch) }
        host.runUntil(30) { switch()?.isEnabled == true && screen()!!.findViewById<TextView>(R.id.tvDoubleAuthEmail).text == email }
    }
}
