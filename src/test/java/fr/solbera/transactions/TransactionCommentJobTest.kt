/*
 * Opens a transaction and checks its current comment. It edits the comment in
 * TransactionCommentFragment with spaces around the text and saves through the toolbar menu. The
 * trimmed text must appear on the detail and be stored on the stub.
 */
package fr.solbera.transactions

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.comment.TransactionCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 49: the comment typed on the detail is saved trimmed and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionCommentJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun commentIsSavedTrimmed() {
        val host = AppHost()
        val main = host.openTransaction(compose, "VIR CLIENT DUPONT SARL")
        // The existing comment must show before it is edited.
        host.runUntil { main.text("Acompte chantier") != null }
        main.find(R.id.tvComment)!!.performClick()
        host.runUntil { main.shows<TransactionCommentFragment>() }
        (main.find(R.id.etComment) as EditText).setText("  Acompte chantier n°2 ")
        // The save action is taken from whichever window's Toolbar carries menu_save and is
        // performed directly on its menu.
        windows().flatMap { views(it) }.filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.menu_save) != null }.menu.performIdentifierAction(R.id.menu_save, 0)
        host.runUntil { main.text("Acompte chantier n°2") != null }
        // The stub holds the comment without its surrounding spaces.
        assertEquals("Acompte chantier n°2", StubServer.find("bank_transactions", 502)!!.getString("comment"))
    }
}
