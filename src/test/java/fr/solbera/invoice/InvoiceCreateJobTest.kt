package fr.solbera.invoice

import android.view.View
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** Job 93: a new invoice, refused without a customer, is created for one with a line, then sent by e-mail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceCreateJobTest : InvoiceAppTest() {
    @Test
    fun job93CreatesAndSendsAnInvoice() {
        val activity = openInvoiceApp()
        fun view(id: Int) = activity.findViewById<View>(id)
        host.runUntil { view(R.id.fabCreateInvoice)?.isShown == true }
        view(R.id.fabCreateInvoice).performClick()
        host.runUntil { view(R.id.btnCreateInvoice)?.isShown == true }
        view(R.id.btnCreateInvoice).performClick()
        shows(activity.getString(R.string.bill_client_error))

        customerAndFirstLine(activity, "Traiteur Durand", "Buffet de croissants", "120")
        host.screens = File("target/screens/job93") // frames one per turn, as on a device: the detail's toolbar asks for insets again each frame
        view(R.id.btnCreateInvoice).performClick()

        host.runUntil { view(R.id.btnSend)?.isShown == true }
        val invoice = StubServer.rows("invoices").first { it.optLong("client_id") == 9201L && it.has("lines") }
        assertEquals("saved", invoice.getString("status"))
        assertEquals(120.0, invoice.getJSONArray("lines").getJSONObject(0).getDouble("unit_amount"), 0.0)
        view(R.id.btnSend).performClick()
        host.runUntil { view(R.id.btnSendWithSolbera)?.isShown == true }
        view(R.id.btnSendWithSolbera).performClick()
        shows("commandes@traiteur-durand.example")
        view(R.id.send_email).performClick()
        host.runUntil { invoice.getString("status") == "sent" }
        assertEquals("commandes@traiteur-durand.example", invoice.getJSONArray("sent_to").getString(0))
    }
}
