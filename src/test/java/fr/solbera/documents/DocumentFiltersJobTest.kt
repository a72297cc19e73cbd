/*
 * Filters the document list by one tag. The filters screen starts with every tag checked; the all
 * toggle clears them, then one tag is checked and applied. The list then keeps only documents with
 * that tag.
 */
package fr.solbera.documents

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.documents.filters.DocumentFiltersFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class DocumentFiltersJobTest : DocumentsJob() {
    /** Job 64: the filters screen offers the company's tags, all checked; unchecking all then checking #Farine keeps that tag's documents. */
    @Test
    fun filterDocumentsByTag() {
        val main = openDocuments()
        host.tap(R.id.ibFilters)
        main.until { main.shownFragment<DocumentFiltersFragment>()?.let { "#Farine" in texts(it.requireView()) } == true }
        val tags = main.shownFragment<DocumentFiltersFragment>()!!.requireView().findViewById<View>(R.id.mslTagsFilters)
        tags.findViewById<View>(R.id.allFilters).performClick()
        // Only the rows currently laid out in the RecyclerView are inspected.
        main.until { tags.findViewById<RecyclerView>(R.id.rvFilters).let { (0 until it.childCount).none { i -> it.getChildAt(i).findViewById<CheckBox>(R.id.cbFilter).isChecked } } }
        click(tags, "#Farine")
        host.tap(R.id.btnApply)
        // The filter screen has closed and one document is in while another is out, so the filter
        // has been applied.
        main.until { main.shownFragment<DocumentFiltersFragment>() == null && shown(main).let { "Moulin de la Vallée" in it && "Four Bongard" !in it } }
        // On failure, the message lists the shown texts.
        assertTrue(shown(main).toString(), "#Farine" in shown(main) && "Avis CFE 2026" !in shown(main))
    }
}
