/*
 * Goes from the card management screen to the opposition flow, mixing Compose text taps (click,
 * waitFor) with a view-id tap on the opposition button. The password step is then tried twice: a
 * made-up value must bring the error text, and the stub user's own password must show the
 * opposed-card view. Only then is card 301 read back from the stub as LOST.
 */
package fr.solbera.wallet

import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 83: the locked card is opposed; a wrong password is refused; the right one opposes the lost card (LOST on the stub). */
@RunWith(RobolectricTestRunner::class)
class OpposeCardJobTest : WalletJob() {
    @Test
    fun opposeALostCard() {
        val main = walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        click("Verrouiller la carte")
        click("Faire opposition")
        host.runUntil { main.findViewById<View>(R.id.btnOpposeCard)?.isShown == true }
        main.findViewById<View>(R.id.btnOpposeCard).performClick()
        waitFor("Valider")
        // hasSetTextAction picks the password screen's text field; onNode fails if more than one
        // node matches.
        compose.onNode(hasSetTextAction()).performTextInput("faux-mot-de-passe")
        click("Valider")
        waitFor("Mot de passe incorrect")
        // Clearing comes first because performTextInput adds to the field's current text instead
        // of replacing it.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(StubServer.rows("users").first().getString("password"))
        click("Valider")
        host.runUntil { main.findViewById<View>(R.id.vgCardOpposed)?.isShown == true }
        assertEquals("LOST", StubServer.find("wallet_cards", 301)!!.getString("state"))
    }
}
