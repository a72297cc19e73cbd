/*
 * Pairs a replacement for AccountManager, applied through Config, with a test that turns
 * two-factor authentication on and then off. When no token is held for an account and type,
 * getAuthToken asks the app's AccountAndroidAuthenticator directly, stores any token it returns
 * and hands back a future that is already done. The test waits for the switch to be enabled with
 * the user's e-mail shown, then counts /authorize browser visits. Switching on must set
 * mfa_enabled in the stub user row and add a login; switching off must clear the flag.
 */
package fr.solbera.settings

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import fr.solbera.core.login.AccountAndroidAuthenticator
import fr.solbera.receipt.AppHost
import org.junit.Assert.assertFalse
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
        // A held token takes the normal path, so the authenticator is asked at most once per
        // account and token type.
        if (peekAuthToken(account, authTokenType) != null) return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)
        // Called synchronously on the caller's thread, with a response built on an empty parcel.
        val result = AccountAndroidAuthenticator(RuntimeEnvironment.getApplication())
            .getAuthToken(AccountAuthenticatorResponse(Parcel.obtain()), account, authTokenType, options)
        // A token is stored only when the bundle carries one. Otherwise nothing is kept and the
        // bundle is returned unchanged.
        result.getString(AccountManager.KEY_AUTHTOKEN)?.let { setAuthToken(account, authTokenType, it) }
        // The future is already done, and callback and handler are never called on this path, so
        // callers must read getResult.
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = result
            override fun getResult(timeout: Long, unit: TimeUnit?) = result
        }
    }
}

/** Job 24: two-factor authentication turned on (the server asks a new web login first), then off. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class DoubleAuthJobTest {
    @Test
    fun enableAndDisableDoubleAuth() {
        val host = AppHost()
        val user = StubServer.rows("users").first().put("has_wallet_access", false)
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.svSecurity).performClick()
        host.runUntil { main.findViewById<View>(R.id.svDoubleAuth)?.isShown == true }
        val switch = main.findViewById<View>(R.id.svDoubleAuth).findViewById<CompoundButton>(fr.solbera.core.R.id.swSwitch)
        host.runUntil { switch.isEnabled && main.findViewById<TextView>(R.id.tvDoubleAuthEmail).text == user.getString("email") }
        // Counted before the click, so the check below sees only the logins the switch caused.
        val logins = host.browsed.count { it.path == "/authorize" }
        switch.performClick()
        host.runUntil { switch.isChecked && user.getBoolean("mfa_enabled") }
        // A new /authorize visit means turning it on went through a fresh web login.
        assertFalse(host.browsed.count { it.path == "/authorize" } == logins)
        switch.performClick()
        host.runUntil { !switch.isChecked && !user.getBoolean("mfa_enabled") }
    }
}
