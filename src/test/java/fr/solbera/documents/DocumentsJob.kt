package fr.solbera.documents

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the documents job tests share (one test a class: each runs in a JVM of its own): the way in and the user's taps. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
abstract class DocumentsJob {
    val host = AppHost()

    fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    fun shown(main: MainActivity) = texts(main.window.decorView)

    /** Lets the app run until [done]; on timeout tells what the screen shows. */
    fun MainActivity.until(seconds: Int = 20, done: () -> Boolean) =
        try { host.runUntil(seconds, done) } catch (e: IllegalStateException) { throw AssertionError("${e.message}: ${shown(this)}", e) }

    /** The user taps the row or button showing [text]. */
    fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v: View = find(root) ?: error("No $text in ${texts(root)}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    inline fun <reified T : Fragment> MainActivity.shownFragment(): T? =
        fragments(supportFragmentManager).filterIsInstance<T>().firstOrNull { it.view?.isShown == true }

    /** Logs in and taps the Documents tab: each category shows its latest documents. */
    fun openDocuments(): MainActivity {
        host.launch().tap(fr.solbera.login.R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
        host.tap(R.id.navigation_documents)
        main.until { "Four Bongard" in shown(main) }
        return main
    }

    /** The user touches the search field and types [text]. */
    fun search(main: MainActivity, text: String) {
        val field = main.findViewById<EditText>(R.id.etSearch)
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        field.setText(text)
    }
}
