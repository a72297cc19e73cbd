package fr.solbera.invoice

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.text.NumberFormat
import java.time.Duration
import java.util.Locale

/**
 * Job 97: from the invoicing settings, the documents' colour (a wrong code refused), header and footer, VAT type, the invoices'
 * payment condition, e-mail model and bank account, and the quotations' validity are saved.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicingParametersJobTest : InvoicingSettingsJob() {
    /** The user types [text] in the screen's [index]th field (only one screen's fields show at once). */
    private fun type(text: String, index: Int = 0) {
        until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].apply { performTextClearance(); performTextInput(text) }
    }

    private val config get() = StubServer.rows("invoicing_configs").single()
    private val texts get() = StubServer.rows("invoicing_translations").single()

    @Test
    fun job97SavesTheInvoicingParameters() {
        val activity = openSettings()
        val validate = activity.getString(R.string.invoicing_settings_validate)

        tap(activity.getString(R.string.invoicing_settings_color))
        type("#2A9D8")
        compose.onNodeWithText(validate).assertIsNotEnabled()
        type("#2A9D8F")
        compose.onNodeWithText(validate).assertIsEnabled()
        tap(validate)
        until { config.getString("color").equals("#2A9D8F", ignoreCase = true) }

        tap(activity.getString(R.string.invoicing_settings_company_information))
        type("Boulangerie Martin – artisan depuis 1982", 0)
        type("SIRET 123 456 789 00012", 1)
        tap(validate)
        until { config.optString("footer") == "SIRET 123 456 789 00012" }
        assertEquals("Boulangerie Martin – artisan depuis 1982", config.getString("header"))

        tap(activity.getString(R.string.invoicing_settings_vat_type))
        tapText("TVA " + NumberFormat.getPercentInstance(Locale.FRENCH).format(0.1))
        until { config.getJSONObject("vat_type").getString("code") == "intermediate" }

        tap(activity.getString(R.string.invoicing_settings_tab_invoices))
        tap(activity.getString(R.string.invoicing_settings_payment_condition))
        type("Paiement à 30 jours")
        tap(validate)
        until { texts.getString("invoice_payment_condition") == "Paiement à 30 jours" }

        tap(activity.getString(R.string.invoicing_settings_email))
        type("Facture de la Boulangerie Martin")
        tap(validate)
        until { texts.getString("invoice_mail_subject") == "Facture de la Boulangerie Martin" }

        tap(activity.getString(R.string.invoicing_settings_rib))
        tap("FR7630004000031234567890143")
        tap(validate)
        until { config.optJSONObject("bank_account")?.getString("iban") == "FR7630004000031234567890143" }

        tap(activity.getString(R.string.invoicing_settings_tab_quotations))
        tap(activity.getString(R.string.invoicing_settings_validity_date))
        type("45 jours")
        tap(validate)
        until { texts.getString("quotation_validity_period") == "45 jours" }
    }
}
