package fr.solbera.wallet

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.solbera.home.HomeFragment
import fr.solbera.pdf.PDFActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.wallet.main.WalletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import stubserver.StubServer
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class WalletJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host by lazy { StubServer.reset(); AppHost().launch() }

    /** Logs in and taps the Wallet tab, until the text [shown] is on screen. */
    private fun walletTab(shown: String): MainActivity {
        host.tap(R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_wallet
        host.runUntil { main.supportFragmentManager.fragments.any { it is WalletFragment } && has(shown) }
        return main
    }

    private fun has(text: String) = runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess

    @Test
    fun job72WalletTabShowsTheAccount() {
        walletTab("FR76")
        assertTrue(has("STUBFRPPXXX") && has("1 carte(s)"))
    }

    @Test
    fun job73CopyIbanAndOpenRib() {
        val main = walletTab("Copier l'IBAN")
        compose.onNodeWithText("Copier l'IBAN").performScrollTo().performClick()
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        host.runUntil { clipboard.primaryClip != null }
        assertEquals("FR7612345000010000000000185", clipboard.primaryClip!!.getItemAt(0).text.toString().replace(" ", ""))
        compose.onNodeWithText("Télécharger le RIB").performScrollTo().performClick()
        val pdf = host.runUntilShown<PDFActivity>()
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.name.endsWith(".pdf") && it.readText().contains("FR7612345000010000000000185") } }
    }

    @Test
    fun job74OpenAMonthlyStatement() {
        val main = walletTab("Relevés")
        compose.onNodeWithText("Relevés").performScrollTo().performClick()
        var rows: RecyclerView? = null
        host.runUntil { main.findViewById<RecyclerView>(R.id.rvStatements)?.also { rows = it }?.findViewHolderForAdapterPosition(2) != null }
        val months = (0 until rows!!.childCount).map { rows!!.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvMonth) != null }
        assertEquals(listOf("Novembre", "Octobre"), months.map { it.findViewById<TextView>(R.id.tvMonth).text.toString() })
        months[0].performClick()
        val pdf = host.runUntilShown<PDFActivity>()
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.readText().contains("11/2026 2026-11-30") } }
    }

    @Test
    fun job76LockACard() {
        walletTab("Gérer mes cartes")
        compose.onNodeWithText("Gérer mes cartes").performScrollTo().performClick()
        host.runUntil { has("Verrouiller la carte") }
        assertTrue(has("Carte active"))
        compose.onNodeWithText("Verrouiller la carte").performScrollTo().performClick()
        host.runUntil { has("Carte verrouillée") }
        assertEquals("LOCKED", StubServer.find("wallet_cards", 301)!!.getString("state"))
    }

    @Test
    fun job82RenameAVirtualCard() {
        walletTab("Gérer mes cartes")
        compose.onNodeWithText("Gérer mes cartes").performScrollTo().performClick()
        host.runUntil { has("Verrouiller la carte") }
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        host.runUntil { has("Paramètres") }
        compose.onNodeWithText("Paramètres").performScrollTo().performClick()
        host.runUntil { has("Nom de la carte") }
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("Enregistrer").performClick()
        host.runUntil { has("Veuillez saisir un nom.") }
        compose.onNode(hasSetTextAction()).performTextInput("Logiciels")
        compose.onNodeWithText("Enregistrer").performClick()
        host.runUntil { StubServer.find("wallet_cards", 302)!!.getString("name") == "Logiciels" && !has("Nom de la carte") }
    }

    @Test
    fun job85ChooseWalletNotifications() {
        val main = walletTab("BM")
        compose.onNodeWithText("BM").performClick()
        host.runUntil { main.findViewById<View>(R.id.svNotifications)?.isShown == true }
        main.findViewById<View>(R.id.svNotifications).performClick()
        var card: CompoundButton? = null
        host.runUntil { main.findViewById<CompoundButton>(R.id.swCardPayment)?.also { card = it }?.isShown == true }
        val setting = StubServer.rows("user_settings").first { it.getString("key") == "wallet_transaction_authorized_notification" }
        assertEquals(false, card!!.isChecked)
        card!!.performClick()
        host.runUntil { setting.getBoolean("value") }
    }

    @Test
    fun job83OpposeALostCard() {
        val main = walletTab("Gérer mes cartes")
        compose.onNodeWithText("Gérer mes cartes").performScrollTo().performClick()
        host.runUntil { has("Faire opposition") }
        compose.onNodeWithText("Faire opposition").performScrollTo().performClick()
        host.runUntil { main.findViewById<View>(R.id.btnOpposeCard)?.isShown == true }
        main.findViewById<View>(R.id.btnOpposeCard).performClick()
        host.runUntil { has("Valider") }
        compose.onNode(hasSetTextAction()).performTextInput("faux-mot-de-passe")
        compose.onNodeWithText("Valider").performClick()
        host.runUntil { has("Mot de passe incorrect") }
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(StubServer.rows("users").first().getString("password"))
        compose.onNodeWithText("Valider").performClick()
        host.runUntil { main.findViewById<View>(R.id.vgCardOpposed)?.isShown == true }
        assertEquals("LOST", StubServer.find("wallet_cards", 301)!!.getString("state"))
    }
}
