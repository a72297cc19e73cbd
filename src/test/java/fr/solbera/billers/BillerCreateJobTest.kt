package fr.solbera.billers

import fr.solbera.aggregation.click
import fr.solbera.aggregation.fill
import fr.solbera.aggregation.last
import fr.solbera.aggregation.row
import fr.solbera.aggregation.settings
import fr.solbera.billers.billers.BillersFragment
import fr.solbera.billers.form.BillerFormFragment
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 62 (connect): a biller connected with the account's credentials; without its password it cannot be sent. */
@RunWith(RobolectricTestRunner::class)
class BillerCreateJobTest {
    @Test
    fun job62ConnectsABiller() {
        // Connects a biller from Settings by picking it and filling its login and password. The
        // test checks the form cannot be sent with the password empty. Once validated, the form
        // and the biller list close, and "Énergie Plus" appears among the connections. The stub
        // server then holds a new biller connection with the typed login.
        val host = settings()
        host.tap(fr.solbera.settings.R.id.svBillers)
        host.tap(R.id.btnAddBiller)
        host.click { host.row("Énergie Plus") }
        // fill waits until a field tagged "login" shows, then sets its text.
        host.fill("login" to "compta@exemple.fr")
        // One pump lets the form update its button after the login is typed.
        host.runUntil { true }
        // Login alone is not enough; validate stays disabled until the password is filled too.
        assertFalse(host.last(R.id.btnValidate)!!.isEnabled)
        host.fill("password" to "secret")
        host.click { host.last(R.id.btnValidate) }
        // Both the form and the biller picker must have left the fragment manager.
        host.runUntil { (host.top as MainActivity).supportFragmentManager.fragments.none { it is BillerFormFragment || it is BillersFragment } }
        host.runUntil { host.row("Énergie Plus") != null }
        // last() is the connection just created.
        assertEquals("compta@exemple.fr", StubServer.rows("biller_connections").last().getJSONObject("values").getString("login"))
    }
}
