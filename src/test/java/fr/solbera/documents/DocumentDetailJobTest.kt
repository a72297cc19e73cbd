/*
 * Opens a document from the list, waits for its tag to show, and deletes it from its screen. It
 * then checks that the document is gone from the stub server and from the list, while another
 * document stays.
 */
package fr.solbera.documents

import android.view.View
import fr.solbera.documents.detail.DocumentFragment
import org.junit.Assert.assertNull
import org.junit.Test
import stubserver.StubServer

class DocumentDetailJobTest : DocumentsJob() {
    /** Job 67: a document's screen shows its tags; deleted there, it leaves the server and the list. */
    @Test
    fun openAndDeleteDocument() {
        val main = openDocuments()
        click(main.window.decorView, "Minoterie Dupuis")
        main.until { main.shownFragment<DocumentFragment>()?.let { "Farine" in texts(it.requireView()) } == true }
        main.shownFragment<DocumentFragment>()!!.requireView().findViewById<View>(R.id.tvDelete).performClick()
        // Done once the detail screen has closed and the deletion message shows.
        main.until { main.shownFragment<DocumentFragment>() == null && "Document supprimé" in shown(main) }
        assertNull(StubServer.find("documents", 501))
        // Another document still being listed shows the list was refreshed, not emptied.
        main.until { "Minoterie Dupuis" !in shown(main) && "Four Bongard" in shown(main) }
    }
}
