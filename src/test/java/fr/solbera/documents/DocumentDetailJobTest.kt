package fr.solbera.documents

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.detail.edit.DocumentEditFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

class DocumentDetailJobTest : DocumentsJob() {
    /** Jobs 67, 68: a document's detail shows its tags; its name edited and saved is stored and shown. */
    @Test
    fun openAndEditDocument() {
        val main = openDocuments()
        click(main.window.decorView, "Minoterie Dupuis")
        host.runUntil { main.shownFragment<DocumentFragment>()?.let { "Farine" in texts(it.requireView()) } == true }
        main.shownFragment<DocumentFragment>()!!.requireView().findViewById<View>(R.id.tvName).performClick()
        host.runUntil { main.shownFragment<DocumentEditFragment>() != null }
        val edit = main.shownFragment<DocumentEditFragment>()!!.requireView()
        val name = edit.findViewById<View>(R.id.nameLayout).findViewById<EditText>(R.id.etMetadata)
        host.runUntil { name.text.toString() == "Minoterie Dupuis" }
        name.setText("Minoterie Dupuis SA")
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save, 0)
        host.runUntil { main.shownFragment<DocumentFragment>()?.let { "Minoterie Dupuis SA" in texts(it.requireView()) } == true }
        assertEquals("Minoterie Dupuis SA", StubServer.find("documents", 501)!!.getString("name"))
    }
}
