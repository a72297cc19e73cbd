package fr.solbera.transactions

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.detail.comment.TransactionCommentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Transaction jobs driven from the app's start: the Transactions tab, its search, a detail, its comment. */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = AppHost()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openTransactions(): MainActivity {
        val main = host.launch().runUntilShown<MainActivity>(60)
        main.findViewById<View>(R.id.navigation_transactions).performClick()
        host.runUntil { shown("CB BOULANGERIE DU PORT") }
        return main
    }

    private fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private inline fun <reified T : View> FragmentActivity.find(root: View = window.decorView, test: (T) -> Boolean): T? =
        views(root).filterIsInstance<T>().firstOrNull(test)

    @Test
    fun job45ListAndSearch() {
        val main = openTransactions()
        assertTrue(shown("PRLV ASSURANCE PRO"))
        main.find<EditText> { it.id == R.id.etSearch }!!.apply { performClick(); setText("dupont") }
        host.runUntil { shown("VIR CLIENT DUPONT SARL") && !shown("CB BOULANGERIE DU PORT") }
    }

    @Test
    fun job46FilterCashings() {
        val main = openTransactions()
        main.find<View> { it.id == R.id.ibFilters }!!.performClick()
        host.runUntil { main.find<View> { it.id == R.id.btnApply } != null }
        main.find<ViewGroup> { it.id == R.id.tcsAmountTypesFilters }!!.let { main.find<View>(it) { b -> b.id == R.id.btnSelector2 }!!.performClick() }
        main.find<View> { it.id == R.id.btnApply }!!.performClick()
        host.runUntil { shown("VIR CLIENT DUPONT SARL") && !shown("CB BOULANGERIE DU PORT") && !shown("PRLV ASSURANCE PRO") }
    }

    @Test
    fun job47DetailAndJob49Comment() {
        val main = openTransactions()
        compose.onNodeWithText("VIR CLIENT DUPONT SARL").performClick()
        host.runUntil { main.supportFragmentManager.fragments.any { it is TransactionFragment && it.isResumed } && main.find<TextView> { it.text == "Acompte chantier" } != null }
        main.find<TextView> { it.id == R.id.tvComment }!!.performClick()
        host.runUntil { main.supportFragmentManager.fragments.any { it is TransactionCommentFragment && it.isResumed } }
        main.find<EditText> { it.id == R.id.etComment }!!.setText("  Acompte chantier n°2 ")
        main.find<Toolbar> { it.menu.findItem(R.id.menu_save) != null }!!.menu.performIdentifierAction(R.id.menu_save, 0)
        host.runUntil { main.find<TextView> { it.id == R.id.tvComment && it.text == "Acompte chantier n°2" } != null }
        assertEquals("Acompte chantier n°2", StubServer.find("bank_transactions", 502)!!.getString("comment"))
    }
}
