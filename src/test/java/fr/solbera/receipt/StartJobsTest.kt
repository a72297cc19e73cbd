/*
 * Runs the app's start twice through one AppHost. The first launch has no session, so it taps
 * login, waits for Home to show the seeded company's name and checks exactly one browser visit to
 * an /authorize path. The second launch must reach MainActivity without opening the browser again.
 */
package fr.solbera.receipt

import android.widget.TextView
import fr.solbera.home.HomeFragment
import fr.solbera.login.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Jobs 1 and 2: the start routes by session; the universal login opens a session only for the right password. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @Test
    fun loggedOutGoesToLoginThenHomeAndLoggedInGoesStraightToMain() {
        val host = AppHost()
        host.launch().tap(R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        val company = StubServer.rows("companies").first().getString("name")
        host.runUntil(30) { main.findViewById<TextView>(fr.solbera.home.R.id.tvCompanyName)?.text == company }
        // single() also fails if login opened the browser more than once.
        assertTrue(host.browsed.single().path!!.endsWith("/authorize"))

        host.launch().runUntilShown<MainActivity>(60)
        // Still one browsed URI, so the session kept from the first launch let this start skip
        // login.
        assertEquals(1, host.browsed.size)
    }
}
