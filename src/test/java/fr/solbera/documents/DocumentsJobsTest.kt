package fr.solbera.documents

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import fr.solbera.documents.list.DocumentsFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentsJobsTest {

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun edits(view: View): List<EditText> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { edits(view.getChildAt(it)) } else listOfNotNull(view as? EditText)

    /** Job 63: the Documents tab lists each category's latest documents; a search narrows the list. */
    @Ignore("Runs once the start flow's login reaches MainActivity on main (StartJobs)")
    @Test
    fun browseAndSearchDocuments() {
        val host = AppHost().apply { screens = File("target/screens/documents") }.launch()
        host.runUntil(60) { host.top is MainActivity || host.top?.findViewById<View>(fr.solbera.login.R.id.btnPrimary)?.isShown == true }
        host.top?.findViewById<View>(fr.solbera.login.R.id.btnPrimary)?.performClick()
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil { main.findViewById<View>(R.id.navigation_documents)?.isShown == true }
        main.findViewById<View>(R.id.navigation_documents).performClick()
        host.runUntil { "Four Bongard" in texts(main.window.decorView) }
        val shown = texts(main.window.decorView)
        assertTrue(shown.toString(), "Minoterie Dupuis" in shown && "Avis CFE 2026" in shown && "Moulin de la Vallée" !in shown)
        edits(main.window.decorView).first().setText("moulin")
        host.runUntil { texts(main.window.decorView).let { "Moulin de la Vallée" in it && "Four Bongard" !in it } }
    }
}
