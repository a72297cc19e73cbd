/*
 * Walks a receipt request from Home's to-do list to its list of requests. The test swipes the bank
 * line's row left and backs out of the personal-expense choice, then checks the to-do item is
 * still not completed. A second swipe declares the receipt missing. The test waits until the stub
 * server records the reason and the screen counts the request as handled.
 */
package fr.solbera.accountantrequests

import fr.solbera.home.startAtHome
import fr.solbera.home.tap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 55: a requested receipt swiped aside is declared unavailable, with its reason, to the accountant. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AccountantDocumentUnavailableJobTest {
    @Test
    fun requestedReceiptIsDeclaredUnavailable() {
        // The to-do item is seeded inside startAtHome's block: item 802 points at bank transaction
        // 503 and asks for a receipt of the given document type.
        val host = startAtHome {
            StubServer.insert("to_do_list_items", JSONObject("""{"id": 802, "company_id": 7, "to_do_type": "accountant_detail_request_receipt",
                "target_entity_class": "bank_transaction", "target_entity_id": 503, "accountant_detail_request_receipt_id": 77,
                "requested_document_type": "Facture de l'assurance"}"""))
        }
        // The first tap goes through the View-based Home, and the next one through the Compose
        // list.
        host.tap("Justificatif demandé")
        host.composeTap("Justificatif demandé")
        host.composeShows("PRLV ASSURANCE PRO", "Facture de l'assurance")
        // A 1000-pixel drag, sent by swipeLeft as ten moves of 100 pixels each.
        host.swipeLeft("PRLV ASSURANCE PRO", 1000f)
        host.composeTap("Dépense personnelle")
        host.composeTap("Annuler")
        // optString gives "" for a missing key, so this asserts that cancelling left completed_at
        // unset.
        assertEquals("", StubServer.find("to_do_list_items", 802)!!.optString("completed_at"))
        host.swipeLeft("PRLV ASSURANCE PRO", 1000f)
        host.composeTap("Je n'ai pas ce justificatif")
        host.composeShows("Justificatif manquant")
        host.composeTap("Valider")
        // The declaration reaches the stub server asynchronously, so the test polls until the
        // reason field reads "missing".
        host.runUntil { StubServer.find("to_do_list_items", 802)!!.optString("document_declared_unavailable_reason") == "missing" }
        host.composeShows("Justificatif indisponible", "1 sur 1 traitées")
    }
}
