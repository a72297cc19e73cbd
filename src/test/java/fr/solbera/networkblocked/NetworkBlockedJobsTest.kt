/*
 * Covers what the app shows when the stub's service row answers with an error status. Each test
 * sets the status after AppHost() resets the stub and before the login tap, then waits up to 60
 * seconds for the screen that status leads to. A 503 with a recovery date gives the maintenance
 * screen, and a 426 gives the kill-switch screen linking to the store. A 500 gives the
 * no-connection screen, whose reconnect button succeeds once the status is back to 200.
 */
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

/**
 * Sets the status and body that the stub's service row answers with; the body defaults to an empty
 * object.
 */
private fun serviceAnswers(status: Int, body: JSONObject = JSONObject()) =
    StubServer.rows("service").first().put("status", status).put("body", body)

/** Job 11: the server in maintenance (503) shows its estimated recovery date. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceJobTest {
    @Test
    fun maintenanceShowsRecoveryDate() {
        val host = AppHost()
        serviceAnswers(503, JSONObject().put("estimated_recovery_date", "2026-12-18"))
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val screen = host.runUntilShown<MaintenanceActivity>(60)
        val date = screen.findViewById<TextView>(R.id.tvEstimatedRecoveryDateValue)
        assertTrue(date.isVisible)
        // Checks only that the day number appears, leaving the displayed format free. The text
        // itself is the failure message.
        assertTrue(date.text.toString(), date.text.contains("18"))
    }
}

/** Job 11: the server refusing this version of the app (426) sends to the store page. */
@RunWith(RobolectricTestRunner::class)
class KillSwitchJobTest {
    @Test
    fun killSwitchSendsToStore() {
        val host = AppHost()
        serviceAnswers(426)
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val screen = host.runUntilShown<KillSwitchActivity>(60)
        screen.findViewById<android.view.View>(R.id.primaryButton).performClick()
        // Read before any runUntil could start it: the started intent's data must carry
        // details?id=.
        assertTrue(shadowOf(host.app).nextStartedActivity.dataString!!.contains("details?id="))
    }
}

/** Job 10: the server down (500) shows the no-connection screen; retrying once it is up reaches the main screen. */
@RunWith(RobolectricTestRunner::class)
class NoConnectionJobTest {
    @Test
    fun noConnectionThenRetry() {
        val host = AppHost()
        serviceAnswers(500)
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val screen = host.runUntilShown<NoConnectionActivity>(60)
        // The service answers normally again before the retry, so reconnecting can complete the
        // login.
        serviceAnswers(200)
        screen.findViewById<android.view.View>(fr.solbera.core.R.id.btnReconnect).performClick()
        assertEquals(MainActivity::class.java, host.runUntilShown<MainActivity>(60).javaClass)
    }
}
