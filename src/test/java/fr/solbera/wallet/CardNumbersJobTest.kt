package fr.solbera.wallet

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 77: after the password, the virtual card's image (number, CVV) comes from the stub and shows under the card's name. */
@RunWith(RobolectricTestRunner::class)
class CardNumbersJobTest : WalletJob() {
    @Test
    fun seeTheVirtualCardsNumbers() {
        linkThisPhone()
        walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        waitFor("Verrouiller la carte")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        click("Voir les numéros")
        password(StubServer.rows("users").first().getString("password"))
        waitFor("Informations de la carte")
        waitFor("MARIE MARTIN")
        // The copy buttons over the card's image come once the image is read.
        until { compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasAnyDescendant(hasText("Informations de la carte")))).fetchSemanticsNodes().size >= 3 }
    }
}
