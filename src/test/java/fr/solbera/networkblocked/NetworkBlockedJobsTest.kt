package fr.solbera.networkblocked

import android.widget.TextView
import androidx.core.view.isVisible
import fr.solbera.core.NoConnectionActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Jobs 10 and 11: the server down, in maintenance, or refusing this version of the app. */
@RunWith(RobolectricTestRunner::class)
class NetworkBlockedJobsTest {
    private fun serviceAnswers(status: Int, body: JSONObject = JSONObject()) =
        StubServer.rows("service").first().put("status", status).put("body", body)

    @Test
    fun maintenanceShowsRecoveryDate() {
        val host = AppHost()
        serviceAnswers(503, JSONObject().put("estimated_recovery_date", "2026-12-18"))
        val screen = host.launch().runUntilShown<MaintenanceActivity>(60)
        val date = screen.findViewById<TextView>(R.id.tvEstimatedRecoveryDateValue)
        assertTrue(date.isVisible)
        assertTrue(date.text.toString(), date.text.contains("18"))
    }

    @Test
    fun killSwitchSendsToStore() {
        val host = AppHost()
        serviceAnswers(426)
        val screen = host.launch().runUntilShown<KillSwitchActivity>(60)
        screen.findViewById<android.view.View>(R.id.primaryButton).performClick()
        assertTrue(shadowOf(host.app).nextStartedActivity.dataString!!.contains("details?id="))
    }

    @Test
    fun noConnectionThenRetry() {
        val host = AppHost()
        serviceAnswers(500)
        val screen = host.launch().runUntilShown<NoConnectionActivity>(60)
        serviceAnswers(200)
        screen.findViewById<android.view.View>(fr.solbera.core.R.id.btnReconnect).performClick()
        assertEquals(MainActivity::class.java, host.runUntilShown<MainActivity>(60).javaClass)
    }
}
