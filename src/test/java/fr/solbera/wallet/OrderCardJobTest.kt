/*
 * Sets up the stub so that card 301 is gone and the first company may order physical cards, before
 * logging in. It then steps through the order screens by fragment name with on() and typePin; each
 * call waits for that fragment to be resumed and shown. The result is read back from the stub, not
 * from the screen.
 */
package fr.solbera.wallet

import android.view.View
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 78: without a physical card, one is ordered with PIN 4829 once the address is confirmed (not while it is refused). */
@RunWith(RobolectricTestRunner::class)
class OrderCardJobTest : WalletJob() {
    @Test
    fun orderAPhysicalCard() {
        StubServer.delete("wallet_cards", 301)
        StubServer.rows("companies").first().getJSONObject("wallet_config").getJSONObject("user").put("cards_order_physical", true)
        val main = walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        click("Commander une carte")
        main.on<View>("OrderCardReassuranceFragment", R.id.btnOrderCard).performClick()
        main.typePin("CardFirstPinCodeFragment", "4829")
        main.typePin("CardSecondPinCodeFragment", "4829")
        main.on<View>("OrderCardRecapFragment", R.id.rbCheckAddressKo).performClick()
        assertFalse(main.on<View>("OrderCardRecapFragment", R.id.btnOrderCard).isEnabled)
        main.on<View>("OrderCardRecapFragment", R.id.rbCheckAddressOk).performClick()
        main.on<View>("OrderCardRecapFragment", R.id.btnOrderCard).performClick()
        // A card counts as physical when virtual is false or missing, since optBoolean gives false
        // for an absent key. The wait ends once the stub has stored the order.
        host.runUntil { StubServer.rows("wallet_cards").any { !it.optBoolean("virtual") } }
        val card = StubServer.rows("wallet_cards").first { !it.optBoolean("virtual") }
        assertEquals(listOf("ORDERED", "4829"), listOf(card.getString("state"), card.getString("pin")))
    }
}
