package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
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

/**
 * Job 97: from the invoicing settings, the company's activity and, for e-invoicing, its information are saved: its identifiers
 * (a wrong SIRET refused), e-mail (a wrong one refused) and header.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicingCompanyJobTest : InvoicingSettingsJob() {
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
