/*
 * Opens the invoice matched to a transaction from its detail and follows it into the PDF screen.
 * That screen must be launched with the server's invoice URL and must write the served file into
 * its cache.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.pdf.PDFActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 54: the invoice matched to a transaction opens as the PDF the server serves. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionInvoicePdfJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun matchedInvoiceOpens() {
        val host = AppHost()
        val main = host.openTransaction(compose, "VIR CLIENT DUPONT SARL")
        host.runUntil { main.find(R.id.tvDocuments) != null }
        main.find(R.id.tvDocuments)!!.performClick()
        val pdf = host.runUntilShown<PDFActivity>()
        assertTrue(pdf.intent.getStringExtra("url")!!.endsWith("companies/7/invoices/pdf?id=9101"))
        // The file is checked by name and by the %PDF header every PDF starts with, so other
        // content saved under that name fails.
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.name == "Facture 41.pdf" && it.readText().startsWith("%PDF") } }
    }
}
