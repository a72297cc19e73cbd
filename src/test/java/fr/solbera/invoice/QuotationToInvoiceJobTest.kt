package fr.solbera.invoice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.receipt.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** Job 94: Home's tip opens a new quotation, refused without a customer, saved with one and a catalogue article; the quotation list, reached from the bottom navigation, opens it to make it an invoice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class QuotationToInvoiceJobTest : InvoiceAppTest() {
    @Test
    fun job94CreatesAQuotationAndInvoicesIt() {
        val main = home()
        tapText(main.getString(R.string.home_tip_create_quotation_title))
        val activity = host.runUntilShown<InvoiceActivity>()
        fun view(id: Int) = activity.findViewById<View>(id)
        host.runUntil { view(R.id.btnSaveChanges)?.isShown == true }
        view(R.id.btnSaveChanges).performClick()
        shows(activity.getString(R.string.bill_client_error))

        customerAndFirstLine(activity, "Hôtel du Parc", "Pièce montée", "250")
        view(R.id.tvOtherLine).performClick()
        tapText(activity.getString(R.string.invoice_edit_add_article))
        tapText("CROI")
        shows("Croissant au beurre")
        // Of two unsaved lines, the one deleted goes, not the first: the article's line deleted, then added again.
        tapText("Croissant au beurre")
        host.runUntil { view(R.id.btnDeleteLine)?.isShown == true }
        view(R.id.btnDeleteLine).performClick()
        shows("Pièce montée", absent = "Croissant au beurre")
        view(R.id.tvOtherLine).performClick()
        tapText(activity.getString(R.string.invoice_edit_add_article))
        tapText("CROI")
        shows("Croissant au beurre")
        host.screens = File("target/screens/job94") // frames one per turn, as on a device: the detail's toolbar asks for insets again each frame
        view(R.id.btnSaveChanges).performClick()

        host.runUntil { view(R.id.btnCreateInvoice)?.isShown == true }
        val quotation = StubServer.rows("quotations").single()
        StubServer.insert("quotations", JSONObject(quotation.toString()).apply { remove("id") }.put("client_id", 9201).put("client_name", "Traiteur Durand"))
        activity.onBackPressedDispatcher.onBackPressed()
        host.runUntil { view(R.id.navigation_quotations)?.isShown == true }
        view(R.id.navigation_quotations).performClick()
        shows("Hôtel du Parc", "Traiteur Durand")
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map(::view)
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])
        view(R.id.ibFilters).performClick() // the user leaves only Hôtel du Parc picked among the customers
        val durand = { ArrayList<View>().also { view(R.id.mslCustomersFilters)?.findViewsWithText(it, "Traiteur Durand", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
        host.runUntil { durand() != null }
        generateSequence(durand()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        view(R.id.btnApply).performClick()
        host.runUntil { view(R.id.btnApply) == null }
        shows("Hôtel du Parc", absent = "Traiteur Durand")
        val row = { activity.findViewById<RecyclerView>(R.id.rvQuotations)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }?.firstOrNull { it.hasOnClickListeners() } }
        host.runUntil { row() != null }
        row()!!.performClick()
        host.runUntil { view(R.id.btnCreateInvoice)?.isShown == true }
        view(R.id.btnCreateInvoice).performClick()
        tapText(activity.getString(R.string.dialog_quotation_create_invoice_primary))
        host.runUntil { !quotation.isNull("invoice_id") }
        val invoice = StubServer.find("invoices", quotation.getLong("invoice_id"))!!
        assertEquals(quotation.getLong("id"), invoice.getJSONObject("quotation").getLong("id"))
        assertEquals(listOf("Pièce montée", "Croissant au beurre"), invoice.getJSONArray("lines").let { l -> (0 until l.length()).map { l.getJSONObject(it).getString("description") } })
        host.runUntil { view(R.id.btnCreate)?.isShown == true }
    }
}
