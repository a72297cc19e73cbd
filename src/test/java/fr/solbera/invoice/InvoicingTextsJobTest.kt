/*
 * Saves texts for quotations and invoices in the Compose settings: the quotation e-mail model, its
 * acceptance condition and free field, then the invoice free field. Each option behind a switch is
 * first turned on through switchOn, whose condition is that the config flag reads true and the
 * switch shows on, before its text is typed and validated.
 */
package fr.solbera.invoice

import androidx.compose.ui.test.hasText
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 97: from the invoicing settings, the quotations' e-mail model, acceptance condition and free field, and the invoices' free field are saved. */
@RunWith(RobolectricTestRunner::class)
class InvoicingTextsJobTest : InvoicingSettingsJob() {
    @Test
    fun job97SavesTheQuotationAndInvoiceTexts() {
        val activity = openSettings()
        val validate = activity.getString(R.string.invoicing_settings_validate)
        val email = activity.getString(R.string.invoicing_settings_email)
        val acceptance = activity.getString(R.string.invoicing_settings_acceptance_condition)
        val freeField = activity.getString(R.string.invoicing_settings_free_field)

        tap(activity.getString(R.string.invoicing_settings_tab_quotations))
        tap(email)
        // Field 0 is the subject and field 1 the body; the body's newline must be stored as typed.
        type("Votre devis pour la réception du 12 juin", 0)
        type("Bonjour,\nVoici notre devis pour votre réception.", 1)
        tap(validate)
        until { texts.getString("quotation_mail_body") == "Bonjour,\nVoici notre devis pour votre réception." }
        assertEquals("Votre devis pour la réception du 12 juin", texts.getString("quotation_mail_subject"))
        // Reopening the model must show the saved subject; validating then leaves it as it was.
        tap(email) // the model opens with the saved subject
        until { compose.onAllNodes(hasText("Votre devis pour la réception du 12 juin")).fetchSemanticsNodes().isNotEmpty() }
        tap(validate)

        // The acceptance condition's text goes to the translations row, while both free fields are
        // checked on the config.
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

        // The invoices tab has its own free-field switch and flag, invoice_free_field_enabled, so
        // the same label is switched on again there.
        tap(activity.getString(R.string.invoicing_settings_tab_invoices))
        switchOn(freeField) { config.getBoolean("invoice_free_field_enabled") }
        tap(freeField)
        type("Commande n° 4512")
        tap(validate)
        until { config.optString("invoice_free_field") == "Commande n° 4512" }
    }

}
