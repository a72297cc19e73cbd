/*
 * Builds an advanced-template invoice for one customer through each part of the edit screen. The
 * parts are a line whose unit is searched and starred, a text line, the four optional fields
 * switched on from a bottom sheet, a 10 % global discount, a free field, a delivery address first
 * refused while empty, and the bank details. After creation the stored invoice row is checked
 * field by field. Local helpers find a view in the top fragment, wait frame by frame and drive the
 * Compose pickers through the rule.
 */
package fr.solbera.invoice

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.solbera.core.widget.SettingView
import fr.solbera.receipt.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Jobs 93 and 97: a new invoice's line unit (picked among those found, made a favourite), text line, global discount, free field,
 * delivery address (refused while empty) and bank details,
 * set from the edit screen's parts, are saved with the invoice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoiceEditPartsJobTest : InvoiceAppTest() {
    /**
     * The empty rule attaches to whatever Compose content the activities show; it is used for the
     * unit picker and the bank details.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun job93SavesTheEditScreensParts() {
        // The advanced template and a bank account are set on the only invoicing config before the
        // app opens.
        StubServer.rows("invoicing_configs").single().put("template", "advanced").put("bank_account", JSONObject().put("id", 301).put("name", "Compte pro")
            .put("iban", "FR7612345000010000000000185").put("bank", JSONObject().put("id", 1).put("name", "Compte courant"))) // set in the settings
        val activity = openInvoiceApp()
        // Fragments are searched from last added to first and only shown views are kept, so an id
        // used by several screens resolves to the top one. The activity's own view is the
        // fallback.
        fun <T : View> view(id: Int): T? = activity.supportFragmentManager.fragments.asReversed() // the top screen's view of that id
            .firstNotNullOfOrNull { f -> f.view?.findViewById<T>(id)?.takeIf { it.isShown } } ?: activity.findViewById(id)
        fun edit(id: Int) = view<EditText>(id)!!
        fun tap(id: Int) { host.runUntil { view<View>(id)?.isShown == true }; view<View>(id)!!.performClick() }
        tap(R.id.fabCreateInvoice)
        tap(R.id.vgCustomer)
        tapText("Traiteur Durand")
        host.runUntil { activity.findViewById<RecyclerView>(R.id.rvInvoiceLines).childCount > 0 }
        activity.findViewById<RecyclerView>(R.id.rvInvoiceLines).getChildAt(0).performClick()
        host.runUntil { view<View>(R.id.etUnitAmount)?.isShown == true }
        edit(R.id.etDescription).setText("Buffet de croissants")
        edit(R.id.etUnitAmount).setText("200")
        tap(R.id.tvUnit)
        // Each check first advances the main looper by one 16 ms frame, so animations and delayed
        // work move on between checks.
        fun until(done: () -> Boolean) = host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }
        fun search(text: String, shown: String) {
            until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // The field is cleared before typing, so the second search does not append to the
            // first.
            compose.onNode(hasSetTextAction()).apply { performTextClearance(); performTextInput(text) }
            until { compose.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
        }
        // A search with no match shows the picker's no-item text.
        search("litre", activity.getString(R.string.simple_picker_no_item_found))
        search("kilo", "kilogramme")
        // The clickable child of the kilogramme row is its star. The next step waits for the
        // server to mark kg as a favourite before the row itself is picked.
        compose.onNode(hasText("kilogramme") and hasClickAction()).onChildren().filterToOne(hasClickAction()).performClick() // its star
        until { StubServer.rows("invoicing_units").single { it.getString("code") == "kg" }.getBoolean("favorite") }
        compose.onNodeWithText("kilogramme").performClick()
        host.runUntil { view<TextView>(R.id.tvUnit)?.text.toString() == "kilogramme" }
        tap(R.id.btnSave)
        host.runUntil { view<View>(R.id.etUnitAmount) == null }

        tap(R.id.tvOtherLine)
        tapText(activity.getString(R.string.invoice_edit_add_invoice_text_line))
        host.runUntil { view<View>(R.id.btnDeleteLine)?.isShown == true }
        edit(R.id.etDescription).setText("Livraison avant 7 h")
        tap(R.id.btnSave)
        shows("Livraison avant 7 h")

        tap(R.id.ivAdditionalFields)
        // These four switches turn on the delivery address, free field, bank details and global
        // discount parts.
        listOf(R.id.svClientDeliveryAddressEnabled, R.id.svFreeFieldEnabled, R.id.svBankDetailEnabled, R.id.svGlobalDiscountEnabled).forEach {
            host.runUntil { view<View>(it)?.isShown == true }
            view<SettingView>(it)!!.setChecked(true)
        }
        val sheet = BottomSheetBehavior.from(view<View>(R.id.vgBottomSheet)!!)
        // Waits frame by frame for the sheet to finish sliding in before its dismiss button is
        // tapped.
        host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); sheet.state == BottomSheetBehavior.STATE_EXPANDED } // slid in
        tap(R.id.btnDismiss)
        host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); view<View>(R.id.btnDismiss) == null }

        tap(R.id.llGlobalDiscountItem)
        host.runUntil { view<View>(R.id.etPercentage)?.isShown == true }
        edit(R.id.etPercentage).apply { requestFocus(); setText("10") }
        tap(R.id.btnSave)
        // 10 % of the 200 line gives a discount of 20,00.
        shows("Remise globale", "20,00")

        tap(R.id.tvFreeField)
        host.runUntil { view<View>(R.id.etFreeField)?.isShown == true }
        edit(R.id.etFreeField).setText("Bon de commande 4512")
        // Back leaves the free field screen, and the text typed is kept on the invoice.
        activity.onBackPressedDispatcher.onBackPressed()
        shows("Bon de commande 4512")

        tap(R.id.tvDeliveryAddress)
        host.runUntil { view<View>(R.id.etPostalCode)?.isShown == true }
        val valid = { view<Toolbar>(R.id.custom_toolbar)!!.menu.performIdentifierAction(R.id.menu_valid, 0) }
        // Validated while empty, the address is refused.
        valid()
        host.runUntil { edit(R.id.etCity).compoundDrawables[2] != null } // the empty field's warning icon
        tap(R.id.vgCountry) // first: the country's choice shows the fields as last validated
        tapText("France")
        host.runUntil { edit(R.id.etCountry).text.toString() == "France" }
        edit(R.id.etAddress).setText("3 quai Saint-Vincent")
        edit(R.id.etCity).setText("Lyon")
        edit(R.id.etPostalCode).setText("69001")
        valid()
        shows("3 quai Saint-Vincent")

        tap(R.id.vgBankDetail)
        // Picks the account by its IBAN in the Compose list, then the validate button, waiting for
        // each one to show.
        for (text in listOf("FR7630004000031234567890143", activity.getString(R.string.invoicing_settings_validate))) {
            host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(text).performClick()
        }
        shows("FR7630004000031234567890143")

        host.screens = File("target/screens/job93parts") // frames one per turn: the detail's toolbar asks for insets again each frame
        tap(R.id.btnCreateInvoice)
        host.runUntil { view<View>(R.id.btnSend)?.isShown == true }
        val invoice = StubServer.rows("invoices").first { it.optLong("client_id") == 9201L && it.has("lines") }
        assertEquals("Buffet de croissants", invoice.getJSONArray("lines").getJSONObject(0).getString("description"))
        // The line stores the unit picked and starred above by its code, kg.
        assertEquals("kg", invoice.getJSONArray("lines").getJSONObject(0).getJSONObject("invoicing_unit").getString("code"))
        assertEquals("Livraison avant 7 h", invoice.getJSONArray("text_lines").getJSONObject(0).getString("description"))
        assertEquals("Bon de commande 4512", invoice.getString("free_field"))
        assertEquals("3 quai Saint-Vincent", invoice.getString("client_delivery_address"))
        assertEquals("FR7630004000031234567890143", invoice.getString("iban"))
        // Both the percentage and the amount it yields are stored.
        assertEquals(listOf(10.0, 20.0), listOf("discount_percentage", "discount_amount").map { invoice.getDouble(it) })
    }
}
