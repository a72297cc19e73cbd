/*
 * Opens the invoice list from the app's icon and checks three seeded titles, the logo's place
 * beside the search field, a search by a customer's word, the empty result state and a filter.
 * Searching "parc" keeps both the November and December pastry invoices and drops the Durand
 * wedding one.
 */
package fr.solbera.invoice

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import fr.solbera.receipt.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 92: the Invoice app's icon opens the invoice list; search and filters narrow it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InvoicesJobsTest : InvoiceAppTest() {
    @Test
    fun job92ListsSearchesAndFiltersInvoices() {
        val activity = openInvoiceApp()
        shows("Pains pour le mariage Durand", "Viennoiseries de novembre", "Viennoiseries de décembre")
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map { activity.findViewById<View>(it) }
        // The logo's right edge, its screen x plus its width, must not pass the field's screen x;
        // a logo at x 16 that is 40 wide needs the field to start at 56 or further.
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])

        val search = activity.findViewById<EditText>(R.id.etSearch)
        // A down touch at 0,0 reaches the field before any text is set.
        search.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        search.setText("parc")
        shows("Viennoiseries de novembre", "Viennoiseries de décembre", absent = "Pains pour le mariage Durand")

        search.setText("zzz")
        // "zzz" matches no invoice, so the no-search-result state must show.
        host.runUntil { activity.findViewById<View>(R.id.vEmptyStateNoSearchResult).isShown }

        search.setText("")
        shows("Pains pour le mariage Durand", "Viennoiseries de novembre")
        activity.findViewById<View>(R.id.ibFilters).performClick()
        host.runUntil { activity.findViewById<View>(R.id.tcsMatchesFilters)?.isShown == true }
        // The second selector of tcsMatchesFilters is picked and applied; the list must then keep
        // the Durand invoice and drop the November one.
        activity.findViewById<View>(R.id.tcsMatchesFilters).findViewById<View>(R.id.btnSelector2).performClick()
        activity.findViewById<View>(R.id.btnApply).performClick()
        shows("Pains pour le mariage Durand", absent = "Viennoiseries de novembre")
    }
}
