package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.receipt.R
import fr.solbera.settings.company.CompanyFragment
import fr.solbera.settings.companyedit.CompanyEditFragment
import fr.solbera.settings.screen
import fr.solbera.transactions.views
import fr.solbera.transactions.windows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 97's invoicing settings reached from the Invoice app's settings link; one test a class, as the app logs in once a process. */
abstract class InvoicingTextsJob : InvoicingSettingsJob() {
    val config get() = StubServer.rows("invoicing_configs").single()
    val texts get() = StubServer.rows("invoicing_translations").single()

    /** The user types [text] in the screen's [index]th field (only one screen's fields show at once). */
    fun type(text: String, index: Int = 0) {
        until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].apply { performTextClearance(); performTextInput(text) }
    }

    /** The user turns on the switch of the row [row]: [saved] holds on the server, and the screen shows it on. */
    fun switchOn(row: String, saved: () -> Boolean) {
        val switch = isToggleable() and hasParent(hasText(row))
        until { compose.onAllNodes(switch).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(switch).performClick()
        until { saved() && compose.onAllNodes(switch and isOn()).fetchSemanticsNodes().isNotEmpty() }
    }
}

/** Job 97: from the invoicing settings, the quotations' e-mail model, acceptance condition and free field, and the invoices' free field are saved. */
@RunWith(RobolectricTestRunner::class)
class InvoicingTextsJobTest : InvoicingTextsJob() {
    @Test
    fun job97SavesTheQuotationAndInvoiceTexts() {
        val activity = openSettings()
        val validate = activity.getString(R.string.invoicing_settings_validate)
        val email = activity.getString(R.string.invoicing_settings_email)
        val acceptance = activity.getString(R.string.invoicing_settings_acceptance_condition)
        val freeField = activity.getString(R.string.invoicing_settings_free_field)

        tap(activity.getString(R.string.invoicing_settings_tab_quotations))
        tap(email)
        type("Votre devis pour la réception du 12 juin", 0)
        type("Bonjour,\nVoici notre devis pour votre réception.", 1)
        tap(validate)
        until { texts.getString("quotation_mail_body") == "Bonjour,\nVoici notre devis pour votre réception." }
        assertEquals("Votre devis pour la réception du 12 juin", texts.getString("quotation_mail_subject"))
        tap(email) // the model opens with the saved subject
        until { compose.onAllNodes(hasText("Votre devis pour la réception du 12 juin")).fetchSemanticsNodes().isNotEmpty() }
        tap(validate)

        switchOn(acceptance) { config.getBoolean("quotation_acceptance_conditions_enabled") }
        tap(acceptance)
        type("Bon pour accord, daté et signé")
        tap(validate)
        until { texts.getString("quotation_acceptance_conditions") == "Bon pour accord, daté et signé" }

        switchOn(freeField) { config.getBoolean("quotation_free_field_enabled") }
        tap(freeField)
        type("Acompte de 30 % à la commande")
        tap(validate)
        until { config.optString("quotation_free_field") == "Acompte de 30 % à la commande" }

        tap(activity.getString(R.string.invoicing_settings_tab_invoices))
        switchOn(freeField) { config.getBoolean("invoice_free_field_enabled") }
        tap(freeField)
        type("Commande n° 4512")
        tap(validate)
        until { config.optString("invoice_free_field") == "Commande n° 4512" }
    }

}

/**
 * Job 97: from the invoicing settings, the company's activity and, for e-invoicing, its information are saved: its identifiers
 * (a wrong SIRET refused), e-mail (a wrong one refused) and header.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicingCompanyJobTest : InvoicingTextsJob() {
    @Test
    fun job97SavesTheActivityAndTheEInvoiceCompanyInformation() {
        config.put("template", "e_invoice")
        val activity = openSettings()
        val activityRow = activity.getString(R.string.invoicing_settings_company_activity)

        tap(activityRow)
        tap("Vente de marchandises")
        until { config.getString("invoicing_category_type") == "sale" }
        tap(activityRow) // the sheet shows the saved activity chosen
        until { compose.onAllNodes(hasText("Vente de marchandises") and hasAnyChild(isSelected())).fetchSemanticsNodes().isNotEmpty() }
        tap("Vente de marchandises")

        tap(activity.getString(R.string.invoicing_settings_company_information))
        val view = { id: Int -> host.top!!.findViewById<View>(id) }
        val footer = { view(R.id.tvFooterInformation)?.takeIf { it.isShown }?.let { (it as TextView).text.toString() }.orEmpty() }
        host.runUntil { "SIRET : 85234567800017" in footer() }

        // Its identifiers, shown in the footer, are edited from there: a SIRET of 13 digits is refused, 14 are saved and shown.
        view(R.id.ibEditFooter).performClick()
        fun menu(id: Int) = windows().flatMap { views(it) }.filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }.menu.performIdentifierAction(id, 0)
        host.runUntil { windows().flatMap { views(it) }.any { it is Toolbar && it.menu.findItem(R.id.menu_edit) != null } }
        menu(R.id.menu_edit)
        val edit = host.screen<CompanyEditFragment>(activity)
        val siret = edit.findViewById<EditText>(R.id.etSiret)
        host.runUntil { siret.text.toString() == "85234567800017" }
        siret.setText("8523456780001")
        menu(R.id.menu_valid)
        host.runUntil { edit.findViewById<View>(R.id.tvSiretError).isShown }
        siret.setText("85234567800025")
        menu(R.id.menu_valid)
        host.runUntil { StubServer.rows("companies").first().getString("siret") == "85234567800025" }
        host.screen<CompanyFragment>(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        host.runUntil { "SIRET : 85234567800025" in footer() }

        // The e-mail checked on saving: a wrong one refused, nothing sent; a right one saved with the header.
        (view(R.id.etEmail) as EditText).setText("devis@boulangerie-martin")
        val valid = { (view(R.id.toolbar) as Toolbar).menu.performIdentifierAction(R.id.menu_valid, 0) }
        valid()
        host.runUntil { view(R.id.tvEmailError).isShown }
        assertEquals("contact@boulangerie-martin.example", config.getString("email"))
        (view(R.id.etEmail) as EditText).setText("devis@boulangerie-martin.example")
        (view(R.id.etHeader) as EditText).setText("Facture électronique – Boulangerie Martin")
        valid()
        until { config.optString("email") == "devis@boulangerie-martin.example" }
        assertEquals("Facture électronique – Boulangerie Martin", config.getString("header"))
    }
}
