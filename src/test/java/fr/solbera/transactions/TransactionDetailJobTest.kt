/*
 * Opens a transaction from the list and waits until its detail shows both the comment and the
 * matched invoice's text; the wait is itself the check.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 47: a listed transaction opens on its detail: wording, comment, matched invoice. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionDetailJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun detailShowsTheTransaction() {
        val host = AppHost()
        val main = host.openTransaction(compose, "VIR CLIENT DUPONT SARL")
        // Both texts must be found within the wait, or runUntil fails the test.
        host.runUntil { listOf("Acompte chantier", "Facture 2026-118").all { main.text(it) != null } }
    }
}
