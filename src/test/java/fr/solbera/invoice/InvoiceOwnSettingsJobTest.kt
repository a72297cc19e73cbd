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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** Job 93: an e-invoice's own settings, opened from its edit screen's menu (a 13-digit SIRET refused), are saved with it; an invoice gone meanwhile shows the edit screen's error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceOwnSettingsJobTest : InvoiceAppTest() {
    @Test
    fun job93SavesAnInvoicesOwnSettings() {
        StubServer.rows("invoicing_configs").single().put("template", "e_invoice") // set in the settings
        val invoice = StubServer.find("invoices", 9102)!!.put("template", "e_invoice")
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
