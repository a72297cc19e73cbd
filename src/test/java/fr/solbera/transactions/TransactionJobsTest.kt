/*
 * Runs the Transactions tab from launch: after login it waits for Home, switches tab and waits for
 * a known row. It then checks the search bar's layout, a search that narrows the list and one that
 * matches nothing. Its private helpers are members of the class, so inside it they take precedence
 * over the shared top-level ones.
 */
package fr.solbera.transactions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Transaction jobs driven from the app's start: the Transactions tab and its search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost()

    private fun shown(text: String) = runCatching { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false)

    private fun openTransactions(): MainActivity {
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        main.findViewById<View>(R.id.navigation_transactions).performClick()
        host.runUntil { shown("CB BOULANGERIE DU PORT") }
        return main
    }

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /**
     * Searches only the activity's own window and ignores visibility, unlike the shared find, so
     * callers check isShown themselves.
     */
    private fun MainActivity.find(id: Int): View? = views(window.decorView).firstOrNull { it.id == id }

    @Test
    fun job45ListAndSearch() {
        val main = openTransactions()
        // The logo stands beside the search field, not over its start.
        val (logo, field) = listOf(R.id.clvLogo, R.id.etSearch).map { main.find(it)!! }
        // The logo's left edge plus its width must not pass the field's left edge on screen.
        assertTrue("The logo covers the search field", logo.isShown && IntArray(2).also(logo::getLocationOnScreen)[0] + logo.width <= IntArray(2).also(field::getLocationOnScreen)[0])
        assertTrue(shown("PRLV ASSURANCE PRO"))
        val search = main.find(R.id.etSearch) as EditText
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        search.setText("dupont")
        // The list must narrow to the matching row, and the unrelated first row must leave.
        host.runUntil { shown("VIR CLIENT DUPONT SARL") && !shown("CB BOULANGERIE DU PORT") }
        search.setText("introuvable")
        // A wording matching nothing must show the empty-result view and drop the previous match.
        host.runUntil { main.find(R.id.vEmptyStateNoSearchResult)?.isShown == true && !shown("VIR CLIENT DUPONT SARL") }
    }
}
