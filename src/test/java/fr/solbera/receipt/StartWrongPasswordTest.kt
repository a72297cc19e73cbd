package fr.solbera.receipt

import android.accounts.AccountManager
import fr.solbera.login.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2's error path: the universal login with a wrong password opens no session. */
@RunWith(RobolectricTestRunner::class)
class StartWrongPasswordTest {
    @Test
    fun wrongPasswordGetsNoSession() {
        val host = AppHost(password = "not-the-password")
        host.launch().tap(R.id.btnPrimary)
        host.runUntil { host.browsed.isNotEmpty() }
        assertEquals(0, AccountManager.get(host.app).getAccountsByType("fr.solbera.core").size)
    }
}
