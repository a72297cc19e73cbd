package fr.solbera.billers

import fr.solbera.aggregation.click
import fr.solbera.aggregation.fill
import fr.solbera.aggregation.last
import fr.solbera.aggregation.reassurance.ConnectionReassuranceDialog
import fr.solbera.aggregation.row
import fr.solbera.aggregation.settings
import fr.solbera.core.BaseModalFragment
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Jobs 62 and 61: a biller whose password went wrong gets new credentials; the reassurance shows the billers'
 * partners.
 */
@RunWith(RobolectricTestRunner::class)
class BillersJobTest {
    @Test
    fun job62And61UpdatesAndConnectsBillers() {
        val host = settings()
        host.tap(fr.solbera.settings.R.id.svBillers)
        host.click { host.row("Télécom Pro") }
        host.fill("login" to "40213", "password" to "nouveau")
        host.click { host.last(R.id.btnValidate) }
        host.runUntil { StubServer.find("biller_connections", 901)!!.getString("status") == "pending" }
        assertEquals("nouveau", StubServer.find("biller_connections", 901)!!.getJSONObject("values").getString("password"))
        // The form's modal closes once the app has the answer; the add button shows under it until then.
        host.runUntil { (host.top as MainActivity).supportFragmentManager.fragments.none { it is BaseModalFragment } }

        host.tap(R.id.btnAddBiller)
        host.tap(R.id.btnSecuredConnection)
        host.runUntil { host.last(R.id.vgPartnersBiller) != null }
        assertNull(host.last(R.id.vgPartnersBank))
        host.click { host.last(R.id.btnValidate) }
        host.runUntil { (host.top as MainActivity).supportFragmentManager.fragments.none { it is ConnectionReassuranceDialog } }
    }
}
