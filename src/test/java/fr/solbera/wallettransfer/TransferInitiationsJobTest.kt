/*
 * Confirms a pending payment initiation from the Home tile, using TransferJob's tap and wait
 * helpers. The password screen is a Compose field. A wrong password must leave the stub server's
 * single initiation row in place. The stored user's password must then empty that table, and a
 * fresh MainActivity must show the confirmation text.
 */
package fr.solbera.wallettransfer

import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/** Job 90: a SEPA payment request from Home's tile, confirmed with the password (a wrong one first). */
class TransferInitiationsJobTest : TransferJob() {
    @Test
    fun confirmATransferInitiationWithThePassword() {
        start()
        tap("Virements à confirmer")
        waitFor { has("Énergies du Sud") }
        tap("Confirmer 1 virement")
        waitFor { has("Saisissez votre mot de passe") }
        hosted { compose.onNode(hasSetTextAction()).performTextInput("wrong") }
        hosted { compose.onNodeWithText("Valider").performClick() }
        waitFor { has("Mot de passe incorrect") }
        // The refused password must not use up the request, so exactly one row remains.
        assertEquals(1, StubServer.rows("sepa_payment_initiations").size)
        // The field is cleared first, since performTextInput adds to the text already typed.
        hosted { compose.onNode(hasSetTextAction()).performTextClearance() }
        hosted { compose.onNode(hasSetTextAction()).performTextInput(StubServer.rows("users").first().getString("password")) }
        hosted { compose.onNodeWithText("Valider").performClick() }
        waitFor { StubServer.rows("sepa_payment_initiations").isEmpty() }
        // The main screen opened anew tells that the transfers are confirmed.
        waitFor { (host.top as? MainActivity)?.let { it !== main && views(it.window.decorView).any { v -> v is TextView && v.isShown && v.text == "Virements confirmés" } } == true }
    }
}
