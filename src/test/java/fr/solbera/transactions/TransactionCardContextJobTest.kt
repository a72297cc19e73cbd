/*
 * Sets two stub transactions to failed with different status codes, then opens each one. The
 * insufficient-funds transaction shows its message with no visible btnRefused. The other offers
 * Activer ma carte, which must lead to CardManagementFragment with its lock action shown.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.wallet.manage.card.CardManagementFragment
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 53's card context: a payment refused for want of funds offers nothing to do; one refused on a card not yet activated leads to the card's management. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionCardContextJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun refusedPaymentLeadsToTheCard() {
        val host = AppHost()
        // Both rows are changed before any transaction is opened, so the app reads the failed
        // states on its first load.
        StubServer.find("bank_transactions", 503)!!.put("status", "failed").put("status_code", "insufficient_funds")
        StubServer.find("bank_transactions", 501)!!.put("status", "failed").put("status_code", "card_not_yet_activated")
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        host.until { main.text("Solde insuffisant.") != null }
        // find may return null; comparing to true counts a missing button as hidden.
        assertFalse(main.find(R.id.btnRefused)?.isShown == true)
        main.onBackPressedDispatcher.onBackPressed()
        // The list must be back with the other transaction shown before that row can be clicked.
        host.until { !main.shows<TransactionFragment>() && compose.shown("CB BOULANGERIE DU PORT") }
        compose.onNodeWithText("CB BOULANGERIE DU PORT").performClick()
        host.until { main.shows<TransactionFragment>() && main.text("Activer ma carte") != null }
        host.tap(main, "Activer ma carte")
        // Reaching the card screen with its lock action visible is the final check.
        host.until { main.shows<CardManagementFragment>() && compose.shown("Verrouiller la carte") }
    }
}
