/*
 * Logs in, opens the documents tab and then a document's detail. It picks a transaction in
 * PickTransactionFragment and confirms. The match is checked on the stub from both ends: the
 * document lists the transaction in bank_transaction_ids, and the transaction lists the document
 * among its matchings.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.transactions.picktransaction.PickTransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 101: from a document's detail, the transaction it pays is picked and matched on both sides. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DocumentTransactionsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun transactionIsMatchedFromTheDocument() {
        val host = AppHost()
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        // The 60 and 30 give the first screens after login their own wait limits.
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        host.tap(R.id.navigation_documents)
        host.tap(main, "Four Bongard")
        // The detail and its match button are awaited together, since the button can appear after
        // the fragment.
        host.runUntil { main.shows<DocumentFragment>() && main.find(R.id.btnMatchTransactions) != null }
        main.find(R.id.btnMatchTransactions)!!.performClick()
        host.runUntil { main.shows<PickTransactionFragment>() }
        host.tap(main, "CB BOULANGERIE DU PORT")
        // btnPrimary is looked up inside the picker, so a view with the same id elsewhere is not
        // clicked.
        main.inside<PickTransactionFragment>(R.id.btnPrimary).performClick()
        // The picker must be gone and the detail must show btnEditTransactions before the stub is
        // read.
        host.runUntil { !main.shows<PickTransactionFragment>() && main.find(R.id.btnEditTransactions) != null }
        assertEquals(501L, StubServer.find("documents", 502)!!.getJSONArray("bank_transaction_ids").getLong(0))
        assertEquals(502L, StubServer.find("bank_transactions", 501)!!.getJSONArray("matchings").getJSONObject(0).getLong("id"))
    }
}
