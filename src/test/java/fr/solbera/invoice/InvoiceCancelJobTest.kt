/*
 * Cancels sent invoice 9102 from its detail, which yields credit note 43 naming it. That credit
 * note is then duplicated into credit note 44, which is finalised and cancelled, and the stub
 * server's rows are checked at each step. Two local helpers wait for a button before clicking it,
 * and tapIn looks only inside a resumed fragment of a given type.
 */
package fr.solbera.invoice

import android.view.View
import androidx.fragment.app.Fragment
import fr.solbera.invoices.invoices.detail.cancel.CancelCreditNoteConfirmationFragment
import fr.solbera.invoices.invoices.detail.cancel.CancelInvoiceConfirmationFragment
import fr.solbera.receipt.R
import fr.solbera.transactions.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/**
 * Job 93, undoing an invoice: a sent invoice is cancelled by the credit note that names it; that credit note, duplicated,
 * gives a credit note of its own, which is finalised and then cancelled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceCancelJobTest : InvoiceAppTest() {
    @Test
    fun job93CancelsAnInvoiceAndACreditNote() {
        // Fetched before the app opens; the later checks on it expect this object to carry the
        // server's updates.
        val invoice = StubServer.find("invoices", 9102)!!
        val activity = openInvoiceApp()
        fun tap(id: Int) = host.runUntil { activity.find(id) != null }.also { activity.find(id)!!.performClick() }
        fun <F : Fragment> tapIn(type: Class<F>, id: Int) {
            // The confirmation reuses the detail's button id, so the search is limited to a
            // resumed fragment of the given type.
            fun button() = activity.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }?.view?.findViewById<View>(id)
            host.runUntil { button()?.isShown == true }
            button()!!.performClick()
        }
        host.screens = File("target/screens/job93-cancel") // frames one per turn: the detail's toolbar asks for insets again each frame
        tapText("Hôtel du Parc · Viennoiseries de novembre")

        tap(R.id.btnCancelInvoice)
        tapIn(CancelInvoiceConfirmationFragment::class.java, R.id.btnCancelInvoice)
        shows(activity.getString(R.string.invoice_detail_title_credit_note_with_number, "43"))
        // The invoice is cancelled and names credit note 43 as the one that cancels it.
        assertEquals(listOf("cancelled", "43"), listOf(invoice.getString("status"), invoice.getString("credit_note_linked_compiled_number")))
        val cancelling = StubServer.rows("invoices").single { it.optInt("number") == 43 }
        // Credit note 43 is saved and names 42 as the invoice it cancels.
        assertEquals(listOf("saved", "42"), listOf(cancelling.getString("status"), cancelling.getString("invoice_linked_compiled_number")))
        // A credit note that cancels an invoice offers no cancel button of its own.
        assertFalse(activity.findViewById<View>(R.id.btnCancelCreditNote).isShown)

        tap(R.id.btnDuplicate)
        shows(activity.getString(R.string.invoice_detail_cta_create_credit_note))
        tap(R.id.btnCreate)
        shows(activity.getString(R.string.invoice_detail_title_credit_note_with_number, "44"))
        val credit = StubServer.rows("invoices").single { it.optInt("number") == 44 }
        assertEquals(-443.10, credit.getDouble("total_including_taxes"), 0.0)
        tap(R.id.btnCancelCreditNote)
        tapIn(CancelCreditNoteConfirmationFragment::class.java, R.id.btnCancelCreditNote)
        shows(activity.getString(R.string.invoice_status_cancelled_credit_note))
        assertEquals("cancelled", credit.getString("status"))
    }
}
