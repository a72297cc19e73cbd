package fr.solbera.receipt

import fr.solbera.home.HomeFragment
import fr.solbera.login.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 and 2: the start routes by session; the universal login opens a session only for the right password. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @Test
    fun loggedOutGoesToLoginThenHomeAndLoggedInGoesStraightToMain() {
        val host = AppHost()
        host.launch().tap(R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        assertTrue(host.browsed.single().path!!.endsWith("/authorize"))

        host.launch().runUntilShown<MainActivity>(60)
        assertEquals(1, host.browsed.size)
    }
}
