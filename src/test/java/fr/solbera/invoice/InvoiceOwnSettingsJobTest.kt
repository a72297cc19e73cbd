package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import fr.solbera.invoices.common.settings.global.InvoiceSettingsFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.receipt.R
import fr.solbera.transactions.find
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** Job 93: an e-invoice's own settings, opened from its edit screen's menu (a 13-digit SIRET refused), are saved with it; an invoice gone meanwhile shows the edit screen's error.
 *  Its edit screen shows the VAT of each of its lines' types, two types at one rate too. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceOwnSettingsJobTest : InvoiceAppTest() {
    @Test
    fun job93SavesAnInvoicesOwnSettings() {
        StubServer.rows("invoicing_configs").single().put("template", "e_invoice") // set in the settings
        val invoice = StubServer.find("invoices", 9102)!!.put("template", "e_invoice")
        val food = StubServer.insert("vat_types", JSONObject(StubServer.rows("vat_types").single { it.getString("code") == "reduced" }.toString()).put("code", "reduced_food"))
        val lines = invoice.getJSONArray("lines") // a second line, on another type at 5.5 %
        lines.put(JSONObject(lines.getJSONObject(0).toString()).put("id", 9112).put("unit_amount", 100).put("line_amount", 100).put("vat_type", food))
        home()
        host.launch(host.app.packageManager.getLaunchIntentForPackage(invoiceApp.packageName)!!)
        val activity = host.runUntilShown<InvoiceActivity>()
        fun <T : View> view(screen: Class<out Fragment>, id: Int): T? = activity.supportFragmentManager.fragments
            .firstOrNull { screen.isInstance(it) && it.isResumed }?.view?.findViewById(id)
        host.screens = File("target/screens/job93-settings") // frames one per turn: the detail's toolbar asks for insets again each frame
        tapText("Hôtel du Parc · Viennoiseries de novembre")
        host.runUntil { activity.find(R.id.vgEditInvoice)?.run { isEnabled && hasOnClickListeners() } == true } // the detail bound
        activity.find(R.id.vgEditInvoice)!!.performClick()
        host.runUntil { view<Toolbar>(InvoiceEditFragment::class.java, R.id.toolbar)?.menu?.findItem(R.id.invoice_settings) != null }
        shows("23,10", "5,50") // 5.5 % of 420 and of 100
        view<Toolbar>(InvoiceEditFragment::class.java, R.id.toolbar)!!.menu.performIdentifierAction(R.id.invoice_settings, 0)

        fun siretError() = view<TextView>(InvoiceSettingsFragment::class.java, R.id.tvSiretError)
        host.runUntil { siretError()?.text == activity.getString(R.string.invoice_edit_settings_data_error_mandatory) } // bound: no seller yet
        val siret = view<EditText>(InvoiceSettingsFragment::class.java, R.id.etSiret)!!
        siret.setText("1234567890001")
        host.runUntil { siretError()!!.text == activity.getString(R.string.invoice_edit_settings_invalid_siret) && siretError()!!.isShown }
        siret.setText("12345678900012")
        host.runUntil { !siretError()!!.isShown }
        activity.onBackPressedDispatcher.onBackPressed()

        host.runUntil { view<View>(InvoiceEditFragment::class.java, R.id.btnSaveChanges)?.isShown == true }
        view<View>(InvoiceEditFragment::class.java, R.id.btnSaveChanges)!!.performClick()
        host.runUntil { invoice.optJSONObject("seller")?.optString("siret") == "12345678900012" }

        // Deleted meanwhile from another device, the invoice can't be loaded again: its edit screen shows the error.
        host.runUntil { activity.find(R.id.vgEditInvoice)?.run { isEnabled && hasOnClickListeners() } == true }
        StubServer.delete("invoices", 9102)
        activity.find(R.id.vgEditInvoice)!!.performClick()
        host.runUntil { view<View>(InvoiceEditFragment::class.java, R.id.tvError)?.isShown == true }
    }
}
