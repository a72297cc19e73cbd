/*
 * Opens the transactions list, chooses an amount-type option on the filters screen and applies it.
 * Of the three known rows, only one may remain.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 46: the filters screen narrows the list to cashings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionFilterJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun cashingsOnly() {
        val host = AppHost()
        val main = host.openTransactions(compose)
        main.find(R.id.ibFilters)!!.performClick()
        host.runUntil { main.find(R.id.btnApply) != null }
        // The second option is looked up among the amount-type selector's own views.
        views(main.find(R.id.tcsAmountTypesFilters)!!).first { it.id == R.id.btnSelector2 }.performClick()
        main.find(R.id.btnApply)!!.performClick()
        // One row must stay, and the other two must leave the list.
        host.runUntil { compose.shown("VIR CLIENT DUPONT SARL") && !compose.shown("CB BOULANGERIE DU PORT") && !compose.shown("PRLV ASSURANCE PRO") }
    }
}
