/*
 * Copies the IBAN and downloads the RIB from the Wallet tab, checking the clipboard and the PDF
 * written to the cache.
 */
package fr.solbera.wallet

import android.content.ClipboardManager
import android.content.Context
import fr.solbera.pdf.PDFActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 73: the IBAN is copied; the RIB opens as a PDF from the stub. */
@RunWith(RobolectricTestRunner::class)
class IbanJobTest : WalletJob() {
    @Test
    fun copyIbanAndOpenRib() {
        val main = walletTab("Copier l'IBAN")
        click("Copier l'IBAN")
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        host.runUntil { clipboard.primaryClip != null }
        // Spaces are stripped first, so an IBAN copied in groups still matches.
        assertEquals("FR7612345000010000000000185", clipboard.primaryClip!!.getItemAt(0).text.toString().replace(" ", ""))
        click("Télécharger le RIB")
        val pdf = host.runUntilShown<PDFActivity>()
        // Any cached .pdf whose text holds the IBAN passes; the file's name is not fixed.
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.name.endsWith(".pdf") && it.readText().contains("FR7612345000010000000000185") } }
    }
}
