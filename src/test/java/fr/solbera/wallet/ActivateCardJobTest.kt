package fr.solbera.wallet

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import android.widget.EditText
import android.widget.TextView
import fr.solbera.core.widget.SolberaAlertSnackbar
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 84: the ordered card's delivery is tracked; a wrong activation code leaves it ordered; the letter's code activates it. */
@RunWith(RobolectricTestRunner::class)
class ActivateCardJobTest : WalletJob() {
    @Test
    fun trackAndActivateTheReceivedCard() {
        val card = StubServer.find("wallet_cards", 301)!!.put("state", "ORDERED").put("activation_token", "482913570")
        val main = walletTab("Gérer mes cartes")
        click("Gérer mes cartes")
        click("Suivre ma carte")
        waitFor("Carte commandée")
        click("Activer ma carte")
        // The window in front is visible on a phone; Robolectric's stays marked hidden, and Lottie (whose end opens the next step) plays only in a visible window.
        main.window.decorView.parent.let { it.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(it, true) }
        main.on<View>("ActivateCardIntroFragment", R.id.btnValidate).performClick()
        later(3000)
        main.on<EditText>("ActivateCardTokenFragment", R.id.etToken).setText("000000000")
        main.on<View>("ActivateCardTokenFragment", R.id.btnValidate).performClick()
        host.runUntil { main.window.decorView.let { it is ViewGroup && it.descendants.any { v -> v is SolberaAlertSnackbar && v.isShown } } }
        assertTrue((main.window.decorView as ViewGroup).descendants.any { it is TextView && it.text == "Le code d'activation est incorrect." })
        assertEquals("ORDERED", card.getString("state"))
        main.on<EditText>("ActivateCardTokenFragment", R.id.etToken).setText("482913570")
        main.on<View>("ActivateCardTokenFragment", R.id.btnValidate).performClick()
        main.on<View>("ActivateCardOutroFragment", R.id.btnValidate)
        assertEquals("ACTIVATED", card.getString("state"))
    }
}
