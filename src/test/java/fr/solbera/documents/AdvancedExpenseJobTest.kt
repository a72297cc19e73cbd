/*
 * Goes through the documents screen's quick actions to add an advanced expense entered by hand,
 * then checks the row stored on the stub server. Each step waits for the next screen or view to
 * show before acting on it.
 */
package fr.solbera.documents

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import fr.solbera.documents.detail.DocumentFragment
import fr.solbera.documents.detail.edit.DocumentEditFragment
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.quickactions.quickactions.QuickActionsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

class AdvancedExpenseJobTest : DocumentsJob() {
    /** Job 69: quick actions -> advanced expense -> entered by hand: the named expense is added to its category and its screen opens. */
    @Test
    fun addAdvancedExpenseByHand() {
        val main = openDocuments()
        main.shownFragment<DocumentsFragment>()!!.requireView().findViewById<View>(R.id.ivQuickActions).performClick()
        host.runUntil { main.shownFragment<QuickActionsFragment>()?.requireView()?.findViewById<View>(R.id.tvAdvancedExpense)?.isShown == true }
        main.shownFragment<QuickActionsFragment>()!!.requireView().findViewById<View>(R.id.tvAdvancedExpense).performClick()
        // The hand-entry choice is found by its text, not by an id.
        host.runUntil { "Saisir manuellement" in shown(main) }
        click(main.window.decorView, "Saisir manuellement")
        host.runUntil { main.shownFragment<DocumentEditFragment>() != null }
        val edit = main.shownFragment<DocumentEditFragment>()!!.requireView()
        // The name is the metadata EditText inside nameLayout.
        edit.findViewById<View>(R.id.nameLayout).findViewById<EditText>(R.id.etMetadata).setText("Déjeuner client")
        // Saves through the toolbar menu's save action, as a tap on it would.
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_save, 0)
        // Waits for both the stored row and the document screen, so the check below reads a saved
        // document.
        host.runUntil { StubServer.rows("documents").any { it.optString("name") == "Déjeuner client" } && main.shownFragment<DocumentFragment>() != null }
        // single fails if the name was stored more than once.
        assertEquals(13, StubServer.rows("documents").single { it.optString("name") == "Déjeuner client" }.getInt("category_id"))
    }
}
