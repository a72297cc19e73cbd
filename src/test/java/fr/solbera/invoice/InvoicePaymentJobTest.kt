/*
 * Takes invoice 9102 of a sole trader through its detail screen in order: PDF download, a monthly
 * schedule on day 5 after a blank day is refused, then removed, a bank transaction matched, the
 * paid status booked as a registry entry of 443.10, and a credit note. Each step checks the screen
 * through shows and resource strings, and also the stub rows the step must have changed. The
 * invoice object fetched once is asserted on after each step, so the checks read the stub row as
 * the app's calls leave it.
 */
package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import fr.solbera.accountantrequests.composeTap
import fr.solbera.pdf.PDFActivity
import fr.solbera.receipt.R
import fr.solbera.transactions.find
import fr.solbera.transactions.picktransaction.PickTransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/**
 * Job 93, on a sent invoice of a sole trader: its PDF, a monthly schedule (refused on day 0) set then dropped, a payment
 * matched, the invoice marked paid with its cash registry booked, then a credit note drawn from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoicePaymentJobTest : InvoiceAppTest() {
    @Test
    fun job93SchedulesMatchesAndMarksPaidAnInvoice() {
        // The first company's legal form is set to a sole trader before the app opens.
        StubServer.rows("companies").first().put("legal_form", "Entreprise individuelle")
        val invoice = StubServer.find("invoices", 9102)!!
        val activity = openInvoiceApp()
        // tap takes the runUntil condition that a view with that id exists, then clicks it, since
        // find returns null until the screen is bound.
        fun tap(id: Int) = host.runUntil { activity.find(id) != null }.also { activity.find(id)!!.performClick() }
        host.screens = File("target/screens/job93-payment") // frames one per turn: the detail's toolbar asks for insets again each frame
        tapText("Hôtel du Parc · Viennoiseries de novembre")

        tap(R.id.btnDownload)
        val pdf = host.runUntilShown<PDFActivity>()
        // The PDF screen must get the address of the PDF for company 7 and invoice 9102.
        assertEquals(true, pdf.intent.getStringExtra("url")!!.endsWith("companies/7/invoices/pdf?id=9102"))
        // A cached file whose text starts with %PDF shows the download was written before the test
        // goes back.
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.isFile && it.readText().startsWith("%PDF") } }
        pdf.onBackPressedDispatcher.onBackPressed()
        host.runUntilShown<InvoiceActivity>()

        tap(R.id.btnScheduling)
        host.runUntil { activity.find(R.id.etDay) != null }
        // A blank day is submitted first to get the schedule date error; 5 then gives the endless
        // monthly schedule text, which takes 5 as its argument.
        activity.findViewById<EditText>(R.id.etDay).setText("")
        activity.find(R.id.btnPrimaryAction)!!.performClick()
        shows(activity.getString(R.string.invoice_schedule_date_error))
        activity.findViewById<EditText>(R.id.etDay).setText("5")
        activity.find(R.id.btnPrimaryAction)!!.performClick()
        shows(activity.getString(R.string.invoice_detail_scheduled_infinite, 5))
        assertEquals(5, invoice.getJSONObject("invoice_schedule").getInt("schedule_day"))
        tap(R.id.btnScheduling)
        tap(R.id.btnSecondaryAction)
        // Reopening scheduling and using its secondary action must remove the schedule from both
        // the invoice row and the detail.
        host.runUntil { !invoice.has("invoice_schedule") && activity.find(R.id.tvSchedule) == null }

        tap(R.id.vgMatchTransactions)
        tapText("CB BOULANGERIE DU PORT")
        // Exactly one PickTransactionFragment is expected; its secondary button confirms the
        // tapped transaction.
        activity.supportFragmentManager.fragments.filterIsInstance<PickTransactionFragment>().single().requireView()
            .findViewById<View>(R.id.btnSecondary).performClick()
        shows(activity.resources.getQuantityString(R.plurals.invoice_detail_matched_transactions_number, 1, 1))
        // The match is stored both ways: transaction 501 on the invoice, and invoice 9102 in that
        // transaction's matchings.
        assertEquals(501L, invoice.getJSONArray("bank_transactions").getJSONObject(0).getLong("id"))
        assertEquals(9102L, StubServer.find("bank_transactions", 501)!!.getJSONArray("matchings").getJSONObject(0).getLong("id"))

        tap(R.id.tvStatus)
        tap(R.id.tvPaid)
        // The registry confirmation is a Compose node, so it is tapped with composeTap instead of
        // a view click.
        host.composeTap(activity.getString(R.string.create_registry_validate))
        shows(activity.getString(R.string.invoice_status_paid))
        assertEquals("paid", invoice.getString("status"))
        val registry = StubServer.rows("registries").single()
        // The delta of 0.0 makes 443.10 an exact match; the registry is then checked to be a
        // transfer, of sale type, linked to invoice 9102.
        assertEquals(443.10, registry.getDouble("amount"), 0.0)
        assertEquals(listOf("transfer", "sale", 9102L), listOf(registry.getString("operation_type"), registry.getString("registry_type"), registry.getLong("invoice_id")))

        tap(R.id.btnCreateCreditNote)
        shows(activity.getString(R.string.invoice_detail_cta_create_credit_note))
        // The credit note is the single invoice whose total including taxes is -443.10, the paid
        // total negated; it must be a draft, and the source invoice must have no
        // credit_note_linked_compiled_number.
        val credit = StubServer.rows("invoices").single { it.getDouble("total_including_taxes") == -443.10 }
        assertEquals("draft", credit.getString("status"))
        assertFalse(invoice.has("credit_note_linked_compiled_number"))
    }
}
