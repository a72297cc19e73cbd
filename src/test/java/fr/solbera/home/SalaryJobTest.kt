/*
 * Seeds a pending salary for company 7 before Home starts, opens it from Home and rejects it, then
 * checks Home and the stored row.
 */
package fr.solbera.home

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 34: a pending salary payment shows on Home, opens with its amount and is rejected. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SalaryJobTest {
    @Test
    fun pendingSalaryIsRejected() {
        val host = startAtHome {
            StubServer.insert("salaries", JSONObject("""{"id": 61, "company_id": 7, "amount": 2150.40, "date": "2026-12-15", "status": "pending"}"""))
        }
        host.tap("Salaire de")
        // 150,40 is the end of 2150.40 written with a decimal comma.
        host.shows("150,40")
        host.tap(R.id.btnReject)
        host.gone("Salaire de")
        assertEquals("rejected", StubServer.find("salaries", 61)!!.getString("status"))
    }
}
