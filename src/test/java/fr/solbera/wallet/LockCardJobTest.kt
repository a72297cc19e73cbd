package fr.solbera.wallet

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 76: an active card is locked from the card management screen; the stub keeps it LOCKED. */
@RunWith(RobolectricTestRunner::class)
class LockCardJobTest : WalletJob() {
    @Test
    fun lockACard() {
        walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        waitFor("Verrouiller la carte")
        assertTrue(has("Carte active"))
        click("Verrouiller la carte")
        waitFor("Carte verrouillée")
        assertEquals("LOCKED", StubServer.find("wallet_cards", 301)!!.getString("state"))
    }
}
