package fr.solbera.wallet

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 81: a weekly payment limit above the allowed maximum is refused on screen; 4 000 is saved on the card and shown. */
@RunWith(RobolectricTestRunner::class)
class CardLimitsJobTest : WalletJob() {
    @Test
    fun setTheWeeklyPaymentLimit() {
        // A weekly limit with cents.
        StubServer.find("wallet_cards", 301)!!.put("limit_payment_week", 3000.5)
        walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        click("Plafonds")
        waitFor("Paiements sur 7 jours")
        // The edit icon at the end of the limit's title row.
        tapNear("Paiements sur 7 jours") { icon, title -> icon.center.y in title.top..title.bottom && icon.left > title.right }
        waitFor("Plafond maximal")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("20000")
        waitFor("Le montant ne peut pas dépasser")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("4000")
        click("Valider")
        host.runUntil { StubServer.find("wallet_cards", 301)!!.getDouble("limit_payment_week") == 4000.0 }
        until { compose.onAllNodes(hasText("€", substring = true)).fetchSemanticsNodes().any { it.config[SemanticsProperties.Text].joinToString().filter(Char::isDigit) == "4000" } }
    }
}
