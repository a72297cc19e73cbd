package fr.solbera.admin

import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 99: nothing in the app calls the admin tip reset; it runs here as the public call it is, on the running main screen. */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    @Test
    fun resetRemoteTips() {
        val host = AppHost()
        val company = StubServer.rows("companies").first().put("hidden_tiles", JSONArray().put("shooting_mode").put("first_transfer").put("private_mode"))
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.getAdminRouter().resetRemoteTipsVisibility()
        host.runUntil { company.getJSONArray("hidden_tiles").length() == 1 }
        assertEquals("private_mode", company.getJSONArray("hidden_tiles").getString(0))
    }
}
