/*
 * Searches for a document matched to one bank transaction and checks that its screen counts it. It
 * then opens the dialog that lists the transaction.
 */
package fr.solbera.documents

import android.view.View
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.detail.transactions.DocumentTransactionsDialog
import org.junit.Test

class DocumentTransactionsJobTest : DocumentsJob() {
    /** Job 103: a document matched to a bank transaction counts it; tapping the count lists the transaction. */
    @Test
    fun listMatchedTransactions() {
        val main = openDocuments()
        search(main, "assurance")
        // The search has been applied once an unrelated document drops out of the list.
        host.runUntil { "Assurance pro" in shown(main) && "Four Bongard" !in shown(main) }
        click(main.window.decorView, "Assurance pro")
        main.until { main.shownFragment<DocumentFragment>()?.let { "1 transaction associée" in texts(it.requireView()) } == true }
        main.shownFragment<DocumentFragment>()!!.requireView().findViewById<View>(R.id.transactionsLayout).performClick()
        // The dialog is found among the fragment manager's fragments, not as the shown fragment.
        host.runUntil { fragments(main.supportFragmentManager).filterIsInstance<DocumentTransactionsDialog>().any { d -> d.view?.let { "PRLV ASSURANCE PRO" in texts(it) } == true } }
    }
}
