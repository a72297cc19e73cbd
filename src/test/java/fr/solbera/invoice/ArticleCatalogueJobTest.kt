/*
 * Creates a catalogue article from inside a new invoice, opening the add-article list from the
 * other-line choice. A code already in the catalogue is refused with a message and a new code is
 * accepted. The article then ends up on the invoice and on the server with the amount typed.
 */
package fr.solbera.invoice

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 96: an invoice's "add an article" creates a catalogue article (a code already used is refused) and bills it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ArticleCatalogueJobTest : InvoiceAppTest() {
    @Test
    fun job96CreatesAnArticleFromAnInvoice() {
        val activity = openInvoiceApp()
        fun view(id: Int) = activity.findViewById<View>(id)
        host.runUntil { view(R.id.fabCreateInvoice)?.isShown == true }
        view(R.id.fabCreateInvoice).performClick()
        host.runUntil { view(R.id.tvOtherLine)?.isShown == true }
        view(R.id.tvOtherLine).performClick()
        tapText(activity.getString(R.string.invoice_edit_add_article))
        shows("CROI", "BAG")
        // The list's first row opens the article form that the next step waits for.
        activity.findViewById<RecyclerView>(R.id.rvArticles).getChildAt(0).performClick()

        host.runUntil { view(R.id.etCode)?.isShown == true }
        // CROI is already among the articles listed above, so creation is refused.
        activity.findViewById<EditText>(R.id.etCode).setText("CROI")
        activity.findViewById<EditText>(R.id.etDesignation).setText("Pain aux raisins")
        activity.findViewById<EditText>(R.id.etAmount).setText("1.6")
        view(R.id.btnCreateOrUpdateArticle).performClick()
        shows("Ce code d'article est déjà utilisé.")

        activity.findViewById<EditText>(R.id.etCode).setText("RAIS")
        view(R.id.btnCreateOrUpdateArticle).performClick()
        // Both the form and the list close once the article is created, leaving the invoice.
        host.runUntil { view(R.id.etCode) == null && view(R.id.rvArticles) == null }
        shows("Pain aux raisins")
        val article = StubServer.rows("articles").single { it.getString("code") == "RAIS" }
        assertEquals(1.6, article.getDouble("unit_amount"), 0.0)
    }
}
