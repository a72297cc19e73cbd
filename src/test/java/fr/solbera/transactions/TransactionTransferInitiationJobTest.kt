/*
 * Deletes a transfer awaiting confirmation from its detail's plus menu through the confirmation
 * dialog, checking the stub row after a cancel and after the confirm.
 */
package fr.solbera.transactions

import fr.solbera.core.widget.SolberaDialog
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.wallettransfer.TransferJob
import org.junit.Assert.assertNotNull
import org.junit.Test
import stubserver.StubServer

/** Job 53's transfer context: a transfer awaiting confirmation, opened from Home's tile, is kept when the user steps back, deleted when confirmed. */
class TransactionTransferInitiationJobTest : TransferJob() {
    @Test
    fun transferInitiationIsDeleted() {
        start()
        tap("Virements à confirmer")
        tap("Énergies du Sud")
        waitFor { main.shows<TransactionFragment>() && main.find(R.id.ivPlus) != null && main.text("Facture électricité") != null }
        // The first pass cancels with the secondary button, and row 701 must survive; the second
        // pass confirms with the primary button.
        repeat(2) { confirm ->
            main.find(R.id.ivPlus)!!.performClick()
            hosted { host.tap(main, main.getString(R.string.transaction_plus_delete_transaction)) }
            waitFor { main.shows<SolberaDialog>() && main.text("Supprimer ce virement ?") != null }
            main.inside<SolberaDialog>(if (confirm == 0) R.id.btnSecondary else R.id.btnPrimary).performClick()
            waitFor { !main.shows<SolberaDialog>() }
            if (confirm == 0) assertNotNull(StubServer.find("sepa_payment_initiations", 701))
        }
        // Deletion counts as done once the stub row is gone and the detail has closed.
        waitFor { StubServer.find("sepa_payment_initiations", 701) == null && !main.shows<TransactionFragment>() }
    }
}
