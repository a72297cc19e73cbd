/*
 * Drives the invoice app against the stub server, from an empty customer table to a customer's
 * detail screen. Home's tip opens the new-customer form. There a professional customer with no
 * name is refused, and the company search is typed, cleared and typed again. A named customer is
 * then saved and checked in the stub's clients table. An archived copy is inserted beside it so
 * that the list's archive filter can be checked, along with where the logo sits next to the search
 * field, before the detail screen is opened.
 */
package fr.solbera.customers

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.core.data.api.NetworkFactory
import fr.solbera.customers.detail.CustomerDetailFragment
import fr.solbera.invoice.InvoiceActivity
import fr.solbera.invoice.InvoiceAppTest
import fr.solbera.receipt.R
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/** Job 95: a company with no customer gets Home's tip, which opens the Invoice app's new customer form (its company search finds a
 * name searched again after the field was cleared); its customer list (with archived customers) opens the new customer's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CustomersJobsTest : InvoiceAppTest() {
    /**
     * The Compose content lives inside the activity the test launches; the empty rule only finds
     * and drives its nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun job95CreatesACustomerOnceNamed() {
        // Every client row is deleted first, so Home shows the no-customer tip and the later
        // single() finds only the row this test creates.
        StubServer.rows("clients").forEach { StubServer.delete("clients", it.getLong("id")) }
        // Set before anything is launched, so the company search is served by the stub.
        NetworkFactory.pappersUrl = StubServer.URL + "pappers/" // the company register: the stub's
        val main = home()
        tapText(main.getString(R.string.home_tip_add_customer_title))
        val activity = host.runUntilShown<InvoiceActivity>()
        host.runUntil { activity.findViewById<View>(R.id.etName)?.isShown == true }
        activity.findViewById<View>(R.id.llProfessional).performClick()
        activity.findViewById<View>(R.id.menu_valid).performClick()
        // Validating with no name shows the name error instead of saving.
        host.runUntil { activity.findViewById<View>(R.id.tvNameError).isShown }
        activity.findViewById<View>(R.id.llSearchCompany).performClick()
        // Each check first advances the main looper by one 16 ms frame, so frame-driven Compose
        // work keeps moving between checks.
        fun until(done: () -> Boolean) = host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }
        // Type, clear, type again: the match must appear, vanish on the empty query, then appear
        // once more.
        for ((text, found) in listOf("boulangerie" to true, "" to false, "boulangerie" to true)) {
            until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).apply { performTextClearance(); if (text.isNotEmpty()) performTextInput(text) }
            until { compose.onAllNodesWithText("Boulangerie Martin").fetchSemanticsNodes().isNotEmpty() == found }
        }
        activity.onBackPressedDispatcher.onBackPressed()
        host.runUntil { activity.findViewById<View>(R.id.etName)?.isShown == true }

        activity.findViewById<EditText>(R.id.etName).setText("Fromagerie Blanc")
        activity.findViewById<View>(R.id.menu_valid).performClick()
        // The form has closed once its name field is gone, which marks the save as done.
        host.runUntil { activity.findViewById<View>(R.id.etName) == null }
        assertTrue(StubServer.rows("clients").any { it.getString("name") == "Fromagerie Blanc" && it.getLong("company_id") == 7L })
        // The inserted row copies the saved one without its id, renamed and marked archived, so
        // the list starts with one hidden customer.
        StubServer.insert("clients", JSONObject(StubServer.rows("clients").single().toString()).apply { remove("id") }.put("name", "Épicerie Roux").put("archived", true))

        activity.findViewById<View>(R.id.navigation_customers).performClick()
        shows("Fromagerie Blanc", absent = "Épicerie Roux")
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map { activity.findViewById<View>(it) }
        // Compares screen x positions: the logo's right edge must not pass the search field's left
        // edge.
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])
        activity.findViewById<View>(R.id.ibFilters).performClick()
        host.runUntil { activity.findViewById<View>(R.id.ssShowArchivedCustomers)?.isShown == true }
        activity.findViewById<View>(R.id.ssShowArchivedCustomers).findViewById<View>(R.id.swSwitch).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        host.runUntil { activity.findViewById<View>(R.id.btnApply) == null }
        // With the archived filter applied, the filter label and both customers are listed.
        shows(activity.getString(R.string.customer_filters_show_archived_customers), "Fromagerie Blanc", "Épicerie Roux")
        tapText("Fromagerie Blanc")
        host.runUntil { activity.supportFragmentManager.findFragmentById(R.id.content) is CustomerDetailFragment }
        shows("Fromagerie Blanc")
    }
}
