package fr.solbera.wallet

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.wallet.main.WalletFragment
import org.junit.Rule

/** What the Wallet jobs' tests share: log in, tap the Wallet tab, look for and tap Compose texts. */
abstract class WalletJob {
    @get:Rule
    val compose = createEmptyComposeRule()

    val host = AppHost()

    /** Logs in and taps the Wallet tab, until the text [shown] is on screen. */
    fun walletTab(shown: String): MainActivity {
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_wallet
        host.runUntil { main.supportFragmentManager.fragments.any { it is WalletFragment } && has(shown) }
        return main
    }

    fun has(text: String) = runCatching { compose.onNodeWithText(text, substring = true).assertExists() }.isSuccess

    /** Waits for [text], then taps it. */
    fun click(text: String) {
        host.runUntil { has(text) }
        compose.onNodeWithText(text, substring = true).performScrollTo().performClick()
    }
}
