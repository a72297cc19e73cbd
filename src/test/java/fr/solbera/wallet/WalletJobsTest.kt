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
/** Job 72: the Wallet tab shows the business account (IBAN, BIC, cards) from the stub. */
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

}
