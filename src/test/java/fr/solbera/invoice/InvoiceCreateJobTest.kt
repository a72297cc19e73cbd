package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import fr.solbera.invoices.common.email.compose.EmailChipsEditText
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File

/** Job 93: a new invoice, refused without a customer, is created for one with a line, then sent by e-mail (the subject typed kept when the screen is recreated). */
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
        activity.findViewById<EditText>(R.id.etSubject).setText("Buffet du 12")
        // The device turns; Robolectric's recreate stops before it shows the new window, which visible() does.
        val controller = ReflectionHelpers.getField<ActivityController<*>>(Shadow.extract(activity), "controller")
        runCatching { controller.recreate() }
        controller.visible()
        shows("Buffet du 12") // the subject typed stays, and the recipient once
        assertEquals(listOf("commandes@traiteur-durand.example"), host.top!!.findViewById<EmailChipsEditText>(R.id.etRecipients).getEmailAddresses())
        host.top!!.findViewById<View>(R.id.send_email).performClick()
        host.runUntil { invoice.getString("status") == "sent" }
        assertEquals("commandes@traiteur-durand.example", invoice.getJSONArray("sent_to").getString(0))
    }
}
