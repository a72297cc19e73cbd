package fr.solbera.wallet

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Job 79: a single-use virtual card's amount above the allowed maximum (10 000) is refused on screen; with 500 and the
 * password, the card is made on the stub and the cards' screen turns to it.
 */
@RunWith(RobolectricTestRunner::class)
class VirtualCardJobTest : WalletJob() {
    @Test
    fun createASingleUseVirtualCard() {
        linkThisPhone()
        walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        waitFor("Verrouiller la carte")
        // The + at the end of the title row.
        tapNear("Mes cartes") { icon, title -> icon.center.y in title.top..title.bottom && icon.left > title.center.x }
        click("Carte virtuelle éphémère")
        click("Suivant")
        waitFor("Plafond maximal")
        compose.onNode(hasSetTextAction()).performTextInput("20000")
        waitFor("Le montant ne peut pas dépasser")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("500")
        click("Valider")
        password(StubServer.rows("users").first().getString("password"))
        waitFor("Carte virtuelle 2")
        val card = StubServer.rows("wallet_cards").single { it.optString("name") == "Carte virtuelle 2" }
        assertEquals(listOf(true, "ACTIVATED", 500.0), listOf(card.getBoolean("virtual"), card.getString("state"), card.getDouble("limit_payment_all")))
    }
}
