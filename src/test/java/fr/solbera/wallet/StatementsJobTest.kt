/*
 * Opens the statements list and reads the month labels off the RecyclerView's attached rows. It
 * then taps the newest month and waits for the PDF screen to write a cache file holding the
 * November statement's text.
 */
package fr.solbera.wallet

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.pdf.PDFActivity
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 74: the statements list shows the seeded months, newest first; a month opens its PDF. */
@RunWith(RobolectricTestRunner::class)
class StatementsJobTest : WalletJob() {
    @Test
    fun openAMonthlyStatement() {
        val main = walletTab("Relevés")
        click("Relevés")
        var rows: RecyclerView? = null
        // A view holder at adapter position 2 means at least three items are bound. Children
        // without a tvMonth are then dropped, so only month rows are compared.
        host.runUntil { main.findViewById<RecyclerView>(R.id.rvStatements)?.also { rows = it }?.findViewHolderForAdapterPosition(2) != null }
        val months = (0 until rows!!.childCount).map { rows!!.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvMonth) != null }
        assertEquals(listOf("Novembre", "Octobre"), months.map { it.findViewById<TextView>(R.id.tvMonth).text.toString() })
        months[0].performClick()
        val pdf = host.runUntilShown<PDFActivity>()
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.isFile && it.readText().contains("11/2026 2026-11-30") } }
    }
}
