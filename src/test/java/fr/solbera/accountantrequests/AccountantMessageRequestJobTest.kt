/*
 * Opens a message request from Home's to-do list and answers it in its thread. A seeded to-do item
 * links bank transaction 501 to thread 901. The test first taps send with nothing typed and checks
 * the thread still holds its one message. It then types an answer, waits for the stub server to
 * hold two messages, goes back, and checks the request list shows it as sent and handled.
 */
package fr.solbera.accountantrequests

import fr.solbera.home.shows
import fr.solbera.home.startAtHome
import fr.solbera.home.tap
import fr.solbera.home.type
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 43: Home's to-do opens the accountant's requests; a message request is answered in its thread. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class AccountantMessageRequestJobTest {
    @Test
    fun messageRequestIsAnsweredInItsThread() {
        val host = startAtHome {
            StubServer.insert("to_do_list_items", JSONObject("""{"id": 801, "company_id": 7, "to_do_type": "thread_bank_transaction",
                "target_entity_class": "bank_transaction", "target_entity_id": 501, "thread_id": 901}"""))
        }
        host.tap("Message à lire")
        host.composeTap("Message à traiter")
        // Before any answer the request counts as 0 of 1 handled.
        host.composeShows("CB BOULANGERIE DU PORT", "0 sur 1 traitées")
        host.composeTap("Voir le message")
        host.shows("Pouvez-vous ajouter le justificatif de cet achat ?")
        // The lambda re-reads thread 901 from the stub server on each call, so runUntil sees new
        // messages as they arrive.
        val messages = { StubServer.find("threads", 901)!!.getJSONArray("messages").length() }
        host.tap(fr.solbera.transactions.R.id.btnSendMessage)
        // runUntil { true } just lets pending work run once, so a request from the empty send
        // would have landed before the count is checked.
        host.runUntil { true }
        assertEquals(1, messages())
        host.type("Le justificatif est dans mes documents.")
        host.tap(fr.solbera.transactions.R.id.btnSendMessage)
        // After a typed send the thread grows to two messages: the seeded one and the answer.
        host.runUntil { messages() == 2 }
        host.shows("Le justificatif est dans mes documents.")
        (host.top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The back press goes through the activity's dispatcher; the list then reports the request
        // handled with its message sent.
        host.composeShows("Message envoyé", "1 sur 1 traitées")
    }
}
