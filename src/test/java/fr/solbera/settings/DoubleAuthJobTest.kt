package fr.solbera.settings

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import fr.solbera.core.login.AccountAndroidAuthenticator
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.transactions.shown
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import java.util.concurrent.TimeUnit
import stubserver.StubServer

/**
 * Android's account service: a token asked for and not held comes from the app's authenticator, and is kept
 * (Robolectric's stand-in only hands out tokens already held).
 */
@Implements(AccountManager::class)
class AuthenticatingAccountManager : ShadowAccountManager() {
    @Implementation
    override fun getAuthToken(
        account: Account, authTokenType: String, options: Bundle, notifyAuthFailure: Boolean,
        callback: AccountManagerCallback<Bundle>?, handler: Handler?,
    ): AccountManagerFuture<Bundle> {
        if (peekAuthToken(account, authTokenType) != null) return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)
        val result = AccountAndroidAuthenticator(RuntimeEnvironment.getApplication())
            .getAuthToken(AccountAuthenticatorResponse(Parcel.obtain()), account, authTokenType, options)
        result.getString(AccountManager.KEY_AUTHTOKEN)?.let { setAuthToken(account, authTokenType, it) }
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = result
            override fun getResult(timeout: Long, unit: TimeUnit?) = result
        }
    }
}

/**
 * Job 24: with an e-mail not verified yet, the address is verified first (the e-mail's link brings the user back to
 * the app); then two-factor authentication is turned on (the server asks a new web login first), then off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class DoubleAuthJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun verifyTheEmailThenEnableAndDisableDoubleAuth() {
        val host = AppHost()
        val user = StubServer.rows("users").first().put("has_wallet_access", false).put("email_verified", false)
        val email = user.getString("email")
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

        val logins = host.browsed.count { it.path == "/authorize" }
        switch()!!.performClick()
        host.runUntil { switch()?.isChecked == true && user.getBoolean("mfa_enabled") }
        assertFalse(host.browsed.count { it.path == "/authorize" } == logins)
        switch()!!.performClick()
        host.runUntil { switch()?.isChecked == false && !user.getBoolean("mfa_enabled") }
    }
}
