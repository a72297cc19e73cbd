/*
 * Saves each invoicing parameter in turn through the Compose settings: open its row, type or pick,
 * validate, then wait until the stub config or translation row holds the value. Fields are reached
 * by index, since only one screen's fields show at once. Parameters on the invoices and quotations
 * tabs come after their tab is tapped.
 */
package fr.solbera.invoice

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.NumberFormat
import java.util.Locale

/**
 * Job 97: from the invoicing settings, the documents' colour (a wrong code refused), header and footer, VAT type, the invoices'
 * payment condition, e-mail model and bank account, and the quotations' validity are saved.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicingParametersJobTest : InvoicingSettingsJob() {
    @Test
    fun job97SavesTheInvoicingParameters() {
        val activity = openSettings()
        val validate = activity.getString(R.string.invoicing_settings_validate)

        tap(activity.getString(R.string.invoicing_settings_color))
        // #2A9D8 has five hex digits, one short of a colour code, so validate must stay disabled;
        // #2A9D8F enables it.
        type("#2A9D8")
        compose.onNodeWithText(validate).assertIsNotEnabled()
        type("#2A9D8F")
        compose.onNodeWithText(validate).assertIsEnabled()
        tap(validate)
        // The stored colour is compared ignoring case.
        until { config.getString("color").equals("#2A9D8F", ignoreCase = true) }

        tap(activity.getString(R.string.invoicing_settings_company_information))
        // On the information screen, field 0 takes the header and field 1 the footer.
        type("Boulangerie Martin – artisan depuis 1982", 0)
        type("SIRET 123 456 789 00012", 1)
        tap(validate)
        until { config.optString("footer") == "SIRET 123 456 789 00012" }
        assertEquals("Boulangerie Martin – artisan depuis 1982", config.getString("header"))

        tap(activity.getString(R.string.invoicing_settings_vat_type))
        // The label is built with the French percent format of 0.1, so the text carries that
        // locale's spacing; picking it must store the intermediate VAT code.
        tapText("TVA " + NumberFormat.getPercentInstance(Locale.FRENCH).format(0.1))
        until { config.getJSONObject("vat_type").getString("code") == "intermediate" }

        tap(activity.getString(R.string.invoicing_settings_tab_invoices))
        tap(activity.getString(R.string.invoicing_settings_payment_condition))
        type("Paiement à 30 jours")
        tap(validate)
        // The payment condition, mail subject and quotation validity go to the translations row,
        // not to the config.
        until { texts.getString("invoice_payment_condition") == "Paiement à 30 jours" }

        tap(activity.getString(R.string.invoicing_settings_email))
        type("Facture de la Boulangerie Martin")
        tap(validate)
        until { texts.getString("invoice_mail_subject") == "Facture de la Boulangerie Martin" }

        tap(activity.getString(R.string.invoicing_settings_rib))
        // Tapping the IBAN picks that account; the config's bank_account must then carry the same
        // IBAN.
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
