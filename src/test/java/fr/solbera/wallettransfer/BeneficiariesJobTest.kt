/*
 * Runs three stages on the beneficiaries screen opened from the Wallet tab. First a beneficiary is
 * added through the view-based form, then it is deleted through the confirm dialog, and finally an
 * existing beneficiary's notify switch is changed. Each stage waits on the screen or on the stub's
 * beneficiaries rows. The checks then read the stub for the stored BIC, the row count and the
 * notify flag.
 */
package fr.solbera.wallettransfer

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.performClick
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.SolberaTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/** Job 88: beneficiaries from the Wallet tab: the list, one added by IBAN (a wrong IBAN first), then deleted; a notified one set to be notified no more. */
class BeneficiariesJobTest : TransferJob() {
    @Test
    fun listAddAndDeleteBeneficiaries() {
        start(wallet = true)
        tap("Bénéficiaires")
        waitFor { shown("Marie Martin") != null && shown("Minoterie Durand") != null }

        tap(R.id.btnAddBeneficiary)
        waitFor { main.findViewById<View>(R.id.etBeneficiaryName)?.isShown == true }
        val iban = main.findViewById<SolberaTextInput>(R.id.etBeneficiaryIban)
        // This local extension sets the inner EditText of a SolberaTextInput directly, with
        // setText and no key events.
        fun SolberaTextInput.type(text: String) = findViewById<EditText>(fr.solbera.core.R.id.etInput).setText(text)
        main.findViewById<SolberaTextInput>(R.id.etBeneficiaryName).type("Atelier Roux")
        iban.type("FR76 3000 4000 0300 0987 6543 211")
        tap(R.id.btnCreateBeneficiary)
        // The IBAN ending in 1 must be refused. Changing it to end in 0 clears the error before
        // create is tapped again, so the error is checked as the text changes.
        waitFor { iban.error == "IBAN invalide" }
        iban.type("FR76 3000 4000 0300 0987 6543 210")
        waitFor { iban.error == null }
        tap(R.id.btnCreateBeneficiary)
        waitFor { has("Supprimer le bénéficiaire") }
        // No BIC is typed in the form, yet the stub's new row is expected to hold BNPAFRPPXXX.
        assertEquals("BNPAFRPPXXX", StubServer.rows("beneficiaries").single { it.getString("name") == "Atelier Roux" }.getString("bic"))

        tap("Supprimer le bénéficiaire")
        var dialog: View? = null
        waitFor { dialog = main.supportFragmentManager.fragments.firstOrNull { it is SolberaDialog }?.view; dialog?.isShown == true }
        dialog!!.findViewById<View>(fr.solbera.core.R.id.btnPrimary).performClick()
        waitFor { StubServer.rows("beneficiaries").none { it.getString("name") == "Atelier Roux" } }
        assertEquals(2, StubServer.rows("beneficiaries").size)

        tap("Marie Martin")
        waitFor { has("Supprimer le bénéficiaire") }
        hosted { compose.onNode(isOn()).performClick() }
        tap("Enregistrer")
        waitFor { !StubServer.find("beneficiaries", 502)!!.getBoolean("notify") }
    }
}
