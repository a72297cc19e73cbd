package fr.solbera.aggregation

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 58: a connection's account renamed; a blank name cannot be saved. */
@RunWith(RobolectricTestRunner::class)
class BankAccountsJobTest {
    @Test
    fun job58RenamesAnAccountButNotToABlankName() {
        val host = connections()
        host.row("Banque Régionale")!!.performClick()
        host.click { host.row("Compte épargne")?.findViewById(R.id.ivOptions) }
        host.tap(R.id.tvUpdateBankAccountName)
        host.runUntil { host.last(R.id.etInput) != null }
        val input = host.last(R.id.etInput) as EditText
        input.setText("  ")
        assertFalse(host.last(R.id.btnPrimary)!!.isEnabled)
        input.setText("Épargne pro")
        host.last(R.id.btnPrimary)!!.performClick()
        host.runUntil { host.row("Épargne pro") != null }
        assertEquals("Épargne pro", StubServer.find("bank_accounts", 302)!!.getString("name"))
    }
}
