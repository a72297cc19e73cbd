/*
 * Drives the first-number dialog from Home's tip when no invoice exists: a blank field must keep
 * the validate button disabled, and 120 entered and validated must reach the stub server's single
 * invoicing config. The dialog is looked up by its "SolberaDialog" tag, first to reach its field
 * and later to see it gone before the stored value is read.
 */
package fr.solbera.invoice

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 97: before a first saved invoice, Home's numbering tip sets the invoices' first number (none left blank). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceNumberingJobTest : InvoiceAppTest() {
    @Test
    fun job97SetsTheFirstInvoiceNumber() {
        // Every invoice row is deleted by id first, so no saved invoice exists when Home is shown.
        StubServer.rows("invoices").forEach { StubServer.delete("invoices", it.getLong("id")) }
        val main = home()
        tapText(main.getString(R.string.home_tip_invoice_first_number_alterable_title))
        var dialog: DialogFragment? = null
        // The fragment is looked up again inside the condition each turn, because it is attached
        // only after the tap; the condition needs its first-number field shown, so dialog is
        // non-null once it holds.
        host.runUntil { dialog = main.supportFragmentManager.findFragmentByTag("SolberaDialog") as? DialogFragment; dialog?.view?.findViewById<EditText>(R.id.etInvoiceFirstNumber)?.isShown == true }
        val view = dialog!!.requireView()
        val number = view.findViewById<EditText>(R.id.etInvoiceFirstNumber)
        // An empty text is the case that must leave btnValidate disabled.
        number.setText("")
        assertFalse(view.findViewById<android.view.View>(R.id.btnValidate).isEnabled)

        number.setText("120")
        view.findViewById<android.view.View>(R.id.btnValidate).performClick()
        // The config is read only after the tagged dialog has left the fragment manager; single()
        // fails unless there is exactly one invoicing config row.
        host.runUntil { main.supportFragmentManager.findFragmentByTag("SolberaDialog") == null }
        assertEquals(120L, StubServer.rows("invoicing_configs").single().getLong("invoice_first_number"))
    }
}
