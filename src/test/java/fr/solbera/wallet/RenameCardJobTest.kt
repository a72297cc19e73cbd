/*
 * Opens the second card's settings by scrolling the Compose list to index 1, then tests the name
 * field twice. Cleared and saved, the stub must keep the seeded name. Filled with a new name and
 * saved, the stub must hold it and the settings screen must close.
 */
package fr.solbera.wallet

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 82: an empty name is refused on screen (field in error, button off, nothing sent); a new name is saved on the virtual card. */
@RunWith(RobolectricTestRunner::class)
class RenameCardJobTest : WalletJob() {
    @Test
    fun renameAVirtualCard() {
        walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        waitFor("Verrouiller la carte")
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        click("Paramètres")
        waitFor("Nom de la carte")
        compose.onNode(hasSetTextAction()).performTextClearance()
        click("Enregistrer")
        // until is used because the check joins a text with the disabled state. onAllNodes returns
        // an empty list instead of failing while no node matches yet.
        until { compose.onAllNodes(hasText("Enregistrer") and isNotEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // Reading the stub right away shows the empty name was never sent, since the seeded name
        // is still there.
        assertEquals("Abonnements", StubServer.find("wallet_cards", 302)!!.getString("name"))
        compose.onNode(hasSetTextAction()).performTextInput("Logiciels")
        click("Enregistrer")
        until { StubServer.find("wallet_cards", 302)!!.getString("name") == "Logiciels" && !has("Nom de la carte") }
    }
}
