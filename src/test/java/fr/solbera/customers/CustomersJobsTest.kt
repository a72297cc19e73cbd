package fr.solbera.customers

import android.view.View
import android.widget.EditText
import fr.solbera.customers.detail.CustomerDetailFragment
import fr.solbera.invoice.InvoiceActivity
import fr.solbera.invoice.InvoiceAppTest
import fr.solbera.receipt.R
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 95: a company with no customer gets Home's tip, which opens the Invoice app's new customer form; its customer list (with archived customers) opens the new customer's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CustomersJobsTest : InvoiceAppTest() {
    @Test
    fun job95CreatesACustomerOnceNamed() {
        StubServer.rows("clients").forEach { StubServer.delete("clients", it.getLong("id")) }
        val main = home()
        tapText(main.getString(R.string.home_tip_add_customer_title))
        val activity = host.runUntilShown<InvoiceActivity>()
        host.runUntil { activity.findViewById<View>(R.id.etName)?.isShown == true }
        activity.findViewById<View>(R.id.llProfessional).performClick()
        activity.findViewById<View>(R.id.menu_valid).performClick()
        host.runUntil { activity.findViewById<View>(R.id.tvNameError).isShown }

        activity.findViewById<EditText>(R.id.etName).setText("Fromagerie Blanc")
        activity.findViewById<View>(R.id.menu_valid).performClick()
        host.runUntil { activity.findViewById<View>(R.id.etName) == null }
        assertTrue(StubServer.rows("clients").any { it.getString("name") == "Fromagerie Blanc" && it.getLong("company_id") == 7L })
        StubServer.insert("clients", JSONObject(StubServer.rows("clients").single().toString()).apply { remove("id") }.put("name", "Épicerie Roux").put("archived", true))

        activity.findViewById<View>(R.id.navigation_customers).performClick()
        shows("Fromagerie Blanc", absent = "Épicerie Roux")
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map { activity.findViewById<View>(it) }
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])
        activity.findViewById<View>(R.id.ibFilters).performClick()
        host.runUntil { activity.findViewById<View>(R.id.ssShowArchivedCustomers)?.isShown == true }
        activity.findViewById<View>(R.id.ssShowArchivedCustomers).findViewById<View>(R.id.swSwitch).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        host.runUntil { activity.findViewById<View>(R.id.btnApply) == null }
        shows(activity.getString(R.string.customer_filters_show_archived_customers), "Fromagerie Blanc", "Épicerie Roux")
        tapText("Fromagerie Blanc")
        host.runUntil { activity.supportFragmentManager.findFragmentById(R.id.content) is CustomerDetailFragment }
        shows("Fromagerie Blanc")
    }
}
