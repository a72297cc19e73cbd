package fr.solbera.aggregation

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.bank.accounts.BankAccountsAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

/** Job 58: a connection's account renamed (a blank name cannot be saved), given its IBAN, then switched off. */
@RunWith(RobolectricTestRunner::class)
class BankAccountsJobTest {
    @Test
    fun job58RenamesAnAccountButNotToABlankName() {
        val host = connections { StubServer.find("bank_connections", 501)!!.getJSONArray("bank_accounts").getJSONObject(0).put("iban", JSONObject.NULL) }
        host.screens = File("target/screens/job58") // frames one per turn, as on a device
        host.row("Banque Régionale")!!.performClick()
        host.click { host.row("Compte épargne")?.findViewById(R.id.ivOptions) }
        host.tap(R.id.tvUpdateBankAccountName)
        host.runUntil { host.last(R.id.etInput) != null }
        val input = host.last(R.id.etInput) as EditText
        input.setText("  ")
        assertFalse(host.last(R.id.btnPrimary)!!.isEnabled)
        input.setText("Épargne pro")
        host.last(R.id.btnPrimary)!!.performClick()
        // The user taps on once the rows are bound to the saved accounts (the save's answer also takes the loading overlay away).
        host.runUntil {
            val list = host.row("Épargne pro")?.parent as? RecyclerView
            list != null && (list.adapter as BankAccountsAdapter).currentList.any { it.bankAccount.name == "Épargne pro" } && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested
        }
        assertEquals("Épargne pro", StubServer.find("bank_accounts", 302)!!.getString("name"))
        host.click { host.row("Épargne pro")?.findViewById(R.id.btnAddIban) }
        host.runUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.etIban)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etIban).setText("FR76 3000 4000 0312 3456 7890 143")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        // The user switches the account off as soon as the row shows its IBAN and the spinner is gone.
        host.runUntil { host.row("FR76 ••• 143") != null && host.top!!.findViewById<View>(R.id.loading)?.isShown != true }
        host.row("Épargne pro")!!.findViewById<View>(R.id.swEnableBankAccount).performClick()
        host.runUntil { StubServer.find("bank_accounts", 302)!!.optBoolean("enabled", true) == false }
    }
}
