/*
 * Links this phone first, as card actions require an enrolled device. It then drives the two PIN
 * screens with typePin, reading each screen's tvError after a refused entry, and ends with the
 * password step. Success is judged only by card 301's pin on the stub, polled until it reads 4829.
 */
package fr.solbera.wallet

import android.widget.TextView
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 80: a too simple PIN and a mistyped confirmation are refused; 4829 confirmed with the password is the card's PIN. */
@RunWith(RobolectricTestRunner::class)
class PinChangeJobTest : WalletJob() {
    @Test
    fun changeThePhysicalCardsPin() {
        linkThisPhone()
        val main = walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        click("Modifier le code PIN")
        main.on<TextView>("ManageCardEditPinCodeIntroFragment", R.id.btnOrderCard).performClick()
        main.typePin("CardFirstPinCodeFragment", "1111")
        assertEquals("Ce code est trop simple, choisissez-en un autre.", main.on<TextView>("CardFirstPinCodeFragment", R.id.tvError).text)
        // After "1111" is refused, the first PIN screen is still the current one, so the new code
        // is typed into it again.
        main.typePin("CardFirstPinCodeFragment", "4829")
        main.typePin("CardSecondPinCodeFragment", "4820")
        assertEquals("Les codes ne correspondent pas.", main.on<TextView>("CardSecondPinCodeFragment", R.id.tvError).text)
        main.typePin("CardSecondPinCodeFragment", "4829")
        password(StubServer.rows("users").first().getString("password"))
        host.runUntil { StubServer.find("wallet_cards", 301)!!.optString("pin") == "4829" }
    }
}
