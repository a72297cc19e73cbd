/*
 * Holds two tests on the same transaction's detail. In the first, the plus menu's cancel entry is
 * used twice: the dialog's secondary button closes it and the transaction stays, then the primary
 * button deletes it, closes the detail and removes it from the list. In the second, the activity
 * is recreated with the menu open, and the new activity must show the detail without the menu.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 53: a deletable transaction is kept when the user steps back, deleted when confirmed, and leaves the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionDeleteJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun manualTransactionIsDeleted() {
        val host = AppHost()
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        // The entry's label is read from resources, so the tap matches the current locale.
        val cancel = main.getString(R.string.transaction_plus_cancel_transaction)
        host.runUntil { main.find(R.id.ivPlus) != null }
        main.find(R.id.ivPlus)!!.performClick()
        host.tap(main, cancel)
        host.runUntil { main.shows<SolberaDialog>() }
        main.inside<SolberaDialog>(R.id.btnSecondary).performClick()
        host.runUntil { !main.shows<SolberaDialog>() }
        // Stepping back must not delete anything on the stub.
        assertNotNull(StubServer.find("bank_transactions", 503))
        main.find(R.id.ivPlus)!!.performClick()
        host.tap(main, cancel)
        host.runUntil { main.shows<SolberaDialog>() }
        main.inside<SolberaDialog>(R.id.btnPrimary).performClick()
        // All three must hold: the row is gone from the stub, the detail has closed and the list
        // no longer shows it.
        host.runUntil { StubServer.find("bank_transactions", 503) == null && !main.shows<TransactionFragment>() && !compose.shown("PRLV ASSURANCE PRO") }
    }
}

/** Job 53: the transaction's open menu, which Android recreates without its entries (a rotation), closes and leaves the transaction shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionMenuRecreatedJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun recreatedMenuCloses() {
        val host = AppHost()
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        main.find(R.id.ivPlus)!!.performClick()
        host.runUntil { main.shows<DialogMenuFragment>() }
        main.recreate()
        // !== requires the top activity to be the recreated instance, not the one that was open
        // before.
        host.runUntil { (host.top as MainActivity).let { it !== main && it.shows<TransactionFragment>() && !it.shows<DialogMenuFragment>() } }
    }
}
