/*
 * Opens a transaction's detail and goes through btnMatchDocument to PickDocumentFragment. It picks
 * a listed document and confirms. The detail must then show a count of one document, and the
 * stub's document must list the transaction in bank_transaction_ids.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.pickdocument.PickDocumentFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 48 (existing document): a receipt already in the documents is matched to the transaction. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionAttachDocumentJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun existingDocumentIsMatched() {
        val host = AppHost()
        val main = host.openTransaction(compose, "CB BOULANGERIE DU PORT")
        host.runUntil { main.find(R.id.btnMatchDocument) != null }
        main.find(R.id.btnMatchDocument)!!.performClick()
        host.runUntil { main.shows<PickDocumentFragment>() }
        host.tap(main, "Four Bongard")
        main.find(R.id.btnMatchDocuments)!!.performClick()
        // The plural for one, formatted with 1, is the text the detail shows once one document is
        // matched, in whatever locale runs.
        val one = main.resources.getQuantityString(R.plurals.transaction_documents, 1, 1)
        host.runUntil { !main.shows<PickDocumentFragment>() && main.text(one) != null }
        // Document 502 must now name transaction 501 first in bank_transaction_ids.
        assertEquals(501L, StubServer.find("documents", 502)!!.getJSONArray("bank_transaction_ids").getLong(0))
    }
}
