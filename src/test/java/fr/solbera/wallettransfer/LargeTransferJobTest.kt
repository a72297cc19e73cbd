package fr.solbera.wallettransfer

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stubserver.StubServer

/**
 * Job 87: a transfer of 26 000 € to a beneficiary of the Wallet tab asks for its reason and an invoice (validating stays disabled
 * without the invoice), the invoice is picked among the documents, and the transfer is made with the password.
 */
class LargeTransferJobTest : TransferJob() {
    @Test
    fun justifyALargeTransfer() {
        start(wallet = true)
        StubServer.find("bank_accounts", 301)!!.put("authorized_balance", 40000).put("balance_amount", 40000)
        firstTransferTo("Minoterie Durand")
        main.findViewById<EditText>(R.id.etAmount).setText("26000")
        tap(R.id.btnValidateTransfer)
        tap("Motif du virement")
        tap("Payer une facture")
        waitFor { shown("Facture payée") != null && main.findViewById<View>(R.id.btnValidate)?.isShown == true }
        assertFalse(main.findViewById<View>(R.id.btnValidate).isEnabled)
        tap("Facture payée")
        tap("Ajouter un justificatif existant")
        tap("Avis CFE 2026")
        tap(fr.solbera.transactions.R.id.btnMatchDocuments)
        waitFor { shown("Avis CFE 2026") != null && main.findViewById<View>(R.id.btnValidate)?.isEnabled == true }
        tap(R.id.btnValidate)
        waitFor { shown("Valider et joindre les justificatifs") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(StubServer.rows("users").first().getString("password"))
        tap(R.id.btnCreate)
        waitFor { main.findViewById<View>(R.id.tvLargeTransferValidatedInfo)?.isShown == true && shown("vers Minoterie Durand envoyé") != null }
        assertEquals(14000.0, StubServer.find("bank_accounts", 301)!!.get("authorized_balance").toString().toDouble(), 0.001)
    }
}
