package fr.solbera.settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.login.LoginActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.main.SettingsFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The settings screen, reached as the user does: Home tab, company logo. */
fun openSettings(host: AppHost): MainActivity {
    val main = host.runUntilShown<MainActivity>(60)
    host.runUntil { main.findViewById<View>(fr.solbera.home.R.id.clvLogo)?.isShown == true }
    main.findViewById<View>(fr.solbera.home.R.id.clvLogo).performClick()
    host.runUntil { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.view?.findViewById<View>(R.id.tvLogOut)?.isShown == true } }
    return main
}

/** Settings jobs. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /** Job 13: log out ends the session on the server and goes back to the login screen. */
    @Test
    fun logOut() {
        val host = AppHost()
        val main = openSettings(host.launch())
        host.runUntil { StubServer.rows("devices").isNotEmpty() }
        main.findViewById<View>(R.id.tvLogOut).performClick()
        host.runUntilShown<LoginActivity>(60)
        assertTrue(StubServer.rows("devices").isEmpty())
        assertTrue(host.browsed.any { it.path == "/v2/logout" })
    }

    /** Job 14: the company spinner lists the user's companies; picking one makes it active. */
    @Test
    fun switchCompany() {
        val host = AppHost()
        StubServer.insert("companies", JSONObject(StubServer.rows("companies").first().toString()).put("id", 8).put("name", "Café Durand"))
        val main = openSettings(host.launch())
        main.findViewById<View>(R.id.ivOpenCompaniesSpinner).performClick()
        val list = main.findViewById<RecyclerView>(R.id.rvCompanies)
        host.runUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.runUntil { StubServer.rows("users").first().getLong("active_company") == 8L && host.top is MainActivity && host.top != main }
        assertEquals(8L, StubServer.rows("users").first().getLong("active_company"))
    }
}
