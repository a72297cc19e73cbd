package fr.solbera.transactions

import fr.solbera.core.widget.SolberaDialog
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.pickdocument.PickDocumentFragment
import fr.solbera.wallettransfer.TransferJob
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/** Job 53's scheduled-transfer context: a scheduled transfer opened from the Wallet tab gets a document from the documents (the picker left once first), then deleted from its plus menu. */
class TransactionScheduledTransferJobTest : TransferJob() {
    @Test
    fun scheduledTransferGetsADocumentThenIsDeleted() {
        start(wallet = true)
        tap("Virements programmés")
        tap("Loyer fournil")
        waitFor { main.shows<TransactionFragment>() && main.find(R.id.btnMatchDocument) != null }
        repeat(2) { again ->
            main.find(R.id.btnMatchDocument)!!.performClick()
            waitFor { main.shows<PickDocumentFragment>() && main.text("Four Bongard") != null }
            if (again == 1) return@repeat
            hosted { main.onBackPressedDispatcher.onBackPressed() }
            waitFor { !main.shows<PickDocumentFragment>() && main.find(R.id.btnMatchDocument) != null }
            assertEquals(0, StubServer.find("payout_schedules", 601)!!.getJSONArray("documents").length())
        }
        hosted { host.tap(main, "Four Bongard") }
        main.find(R.id.btnMatchDocuments)!!.performClick()
        val one = main.resources.getQuantityString(R.plurals.transaction_documents, 1, 1)
        waitFor { !main.shows<PickDocumentFragment>() && main.text(one) != null }
        assertEquals(1, StubServer.find("payout_schedules", 601)!!.getJSONArray("documents").length())
        // Deleted from its plus menu, once confirmed: the schedule goes, and the detail closes.
        main.find(R.id.ivPlus)!!.performClick()
        hosted { host.tap(main, main.getString(R.string.transaction_plus_delete_transaction)) }
        waitFor { main.shows<SolberaDialog>() }
        main.inside<SolberaDialog>(R.id.btnPrimary).performClick()
        waitFor { StubServer.find("payout_schedules", 601) == null && !main.shows<TransactionFragment>() }
    }
}
