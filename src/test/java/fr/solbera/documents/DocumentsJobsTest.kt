package fr.solbera.documents

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentsJobsTest : DocumentsJob() {
    /** Job 63: each category lists its 3 latest documents; a search narrows the list; an unknown word finds nothing. */
    @Test
    fun browseAndSearchDocuments() {
        val main = openDocuments()
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map { main.findViewById<View>(it) }
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf("Justificatifs d'achat", "Minoterie Dupuis")) && "Moulin de la Vallée" !in shown(main))
        main.findViewById<RecyclerView>(R.id.rvDocuments).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        host.runUntil { shown(main).containsAll(listOf("Fiscal", "Avis CFE 2026")) }
        search(main, "moulin")
        host.runUntil { shown(main).let { "Moulin de la Vallée" in it && "Four Bongard" !in it } }
        search(main, "zzz")
        host.runUntil { main.findViewById<View>(R.id.vEmptyStateNoSearchResult).isShown }
    }
}
