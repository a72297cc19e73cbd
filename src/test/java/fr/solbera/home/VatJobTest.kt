/*
 * Seeds a VAT return awaiting the client's validation and opens Home on it. It validates the
 * return and waits for the server row's status to move on.
 */
package fr.solbera.home

import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 42: the VAT return the accountant asks to validate opens from Home with its amounts and is validated. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class VatJobTest {
    @Test
    fun requestedVatReturnIsValidated() {
        val host = startAtHome {
            StubServer.insert("vat_declarations", JSONObject("""{"id": 71, "company_id": 7, "period_year": 2026, "period_month": 11, "vat_collected": 3690,
                "vat_deductible": 1240, "vat_reportable": 0, "taxes": 0, "due_before": "2026-12-24", "status": "client_validation_requested"}"""))
        }
        // 2 450 € is 3 690 collected minus 1 240 deductible, with the reportable amount and taxes
        // at zero.
        host.shows("2 450 €", "3 690 €", "1 240 €")
        host.tap(R.id.btnValidate)
        host.runUntil { StubServer.find("vat_declarations", 71)!!.getString("status") == "pending_validation" }
        // Once validated, the return no longer shows on Home.
        host.gone("3 690 €")
    }
}
