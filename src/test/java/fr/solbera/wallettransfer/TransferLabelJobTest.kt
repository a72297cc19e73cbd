/*
 * Seeds a pending salary row before login so the Home screen offers it, then goes through the
 * label dialog and the password check. The dialog is searched among each fragment's child
 * fragments, because it is hosted by a fragment rather than by the activity.
 */
package fr.solbera.wallettransfer

import android.view.View
import android.widget.EditText
import fr.solbera.wallettransfer.dialogs.TransferRequestLabelDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stubserver.StubServer

/** Job 102: the transfer-label dialog on the recap of a pending salary's transfer (Home tile), then the transfer made with the password (a wrong one refused first). */
class TransferLabelJobTest : TransferJob() {
    @Test
    fun labelASalaryTransferAndMakeIt() {
        // The inserted row is kept: its status is polled at the end to see that the payment was
        // done.
        val salary = StubServer.insert("salaries", JSONObject().put("company_id", 7).put("amount", 2100).put("date", "2026-12-15").put("status", "pending"))
        start()
        tap("Salaire de")
        tap(fr.solbera.home.R.id.btnValidate)
        waitFor { shown("Marie Martin") != null }
        tap(R.id.addLabelLayout)
        var dialog: View? = null
        waitFor { dialog = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.firstOrNull { it is TransferRequestLabelDialog }?.view; dialog != null }
        val validate = dialog!!.findViewById<View>(R.id.btnValidate)
        val label = dialog!!.findViewById<EditText>(R.id.etLabel)
        label.setText("  ")
        // A label of spaces only must keep the validate button disabled.
        assertFalse(validate.isEnabled)
        label.setText("Salaire décembre")
        validate.performClick()
        waitFor { shown("Salaire décembre") != null }
        main.findViewById<EditText>(R.id.etPassword).setText("faux")
        tap(R.id.btnCreate)
        waitFor { shown("Authentification échouée. Veuillez réessayer.") != null }

        main.findViewById<EditText>(R.id.etPassword).setText(StubServer.rows("users").first().getString("password"))
        tap(R.id.btnCreate)
        // The salary counts as paid only once the stub server changes the seeded row's status.
        waitFor { salary.getString("status") == "paid" }
        // The expected balance of account 301 once the salary's 2100 has been paid.
        assertEquals(10380.55, StubServer.find("bank_accounts", 301)!!.getDouble("authorized_balance"), 0.001)
    }
}
