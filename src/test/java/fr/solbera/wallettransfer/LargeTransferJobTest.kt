package fr.solbera.wallettransfer

import android.view.View
import fr.solbera.wallettransfer.validated.LargeTransferValidatedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Job 87: a transfer of 26 000 € to a beneficiary of the Wallet tab asks for its reason and an invoice (validating stays disabled
 * without the invoice), the invoice is picked among the documents, and the transfer is made with the password; its support number dialled.
 */
class LargeTransferJobTest : TransferJob() {
    @Test
    fun justifyALargeTransfer() {
        payAnInvoice()
        assertFalse(main.findViewById<View>(R.id.btnValidate).isEnabled)
        tap("Facture payée")
        tap("Ajouter un justificatif existant")
        tap("Avis CFE 2026")
        tap(fr.solbera.transactions.R.id.btnMatchDocuments)
        waitFor { shown("Avis CFE 2026") != null && main.findViewById<View>(R.id.btnValidate)?.isEnabled == true }
        validateLargeTransfer()
        assertEquals(14000.0, StubServer.find("bank_accounts", 301)!!.get("authorized_balance").toString().toDouble(), 0.001)

        hosted { main.supportFragmentManager.fragments.filterIsInstance<LargeTransferValidatedFragment>().last().onPhoneNumberClicked() }
        assertEquals("tel:0123456789", generateSequence { shadowOf(main).nextStartedActivity }.last().data.toString())
    }
}
