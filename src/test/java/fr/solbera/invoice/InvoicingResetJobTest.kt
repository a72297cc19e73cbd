package fr.solbera.invoice

import android.widget.EditText
import fr.solbera.receipt.R
import fr.solbera.transactions.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Job 97: the invoicing reset (a wrong confirmation word refused) deletes the invoices, so their first number is offered
 * again; the invoices' number format and due date are picked from their sheets.
 */
@RunWith(RobolectricTestRunner::class)
class InvoicingResetJobTest : InvoicingSettingsJob() {
    @Test
    fun job97ResetsTheInvoicingThenSetsTheNumberFormatAndDueDate() {
        config.put("allow_reset_invoicing", true)
        val activity = openSettings()
        tap(activity.getString(R.string.invoicing_settings_reset_account))
        host.runUntil { activity.find(R.id.etReset) != null }
        val word = activity.find(R.id.etReset) as EditText
        word.setText("REINITIALISE")
        assertFalse(activity.find(R.id.btnReset)!!.isEnabled)
        word.setText(activity.getString(R.string.reset_invoices_confirmation_word))
        activity.find(R.id.btnReset)!!.performClick()
        until { StubServer.rows("invoices").isEmpty() && activity.find(R.id.btnReset) == null }
        assertEquals(1L, config.getLong("invoice_first_number"))

        // A paid invoice kept the first number fixed; none left, it can be set again.
        tap(activity.getString(R.string.invoicing_settings_tab_invoices))
        until { shown(activity.getString(R.string.invoicing_settings_invoice_first_number_title)) }

        tap(activity.getString(R.string.invoicing_settings_invoice_number_template))
        tap(activity.getString(R.string.invoice_number_template_year_padded_number))
        until { config.getString("number_template") == "YYYY-XXXXXX" && !shown(activity.getString(R.string.invoice_number_template_number)) }

        tap(activity.getString(R.string.invoicing_settings_due_date_mode))
        tap(activity.getString(R.string.due_date_mode_sixty_days_end_of_month))
        until { config.getString("due_date_mode") == "sixty_days" && !shown(activity.getString(R.string.due_date_mode_thirty_days)) }
    }
}
