package fr.solbera.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** What the Home jobs' tests share: the way in (launcher, login, Home) and a user's eyes and fingers. */
fun startAtHome(seed: () -> Unit = {}) = AppHost().also { host ->
    seed()
    host.launch().tap(fr.solbera.login.R.id.btnPrimary)
    val main = host.runUntilShown<MainActivity>(60)
    host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment } }
}

/** The seeded company, as the stub server holds it now. */
fun company() = StubServer.rows("companies").first()

fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

fun AppHost.screen() = top?.window?.decorView?.let(::views).orEmpty().filter { it.isShown }

/** The last view showing [text] (spaces of any kind match). */
fun AppHost.find(text: String) = screen().lastOrNull { it is TextView && it.text.toString().replace(SPACES, " ").contains(text) }

private val SPACES = Regex("[\\s\u00a0\u202f]")

/** Waits until every text shows, swiping the horizontal lists to bring the others in. */
fun AppHost.shows(vararg wanted: String) = try {
    runUntil(30) {
        wanted.all { find(it) != null } || false.also {
            screen().filterIsInstance<RecyclerView>().filter { it.layoutManager?.canScrollHorizontally() == true }
                .forEach { if (it.canScrollHorizontally(1)) it.scrollBy(it.width / 2, 0) else it.scrollToPosition(0) }
        }
    }
} catch (e: IllegalStateException) {
    throw AssertionError("Not shown: ${wanted.toList()} in ${screen().mapNotNull { (it as? TextView)?.text }}", e)
}

fun AppHost.gone(text: String) = runUntil(30) { find(text) == null }

/** Taps the nearest clickable view holding [text]. */
fun AppHost.tap(text: String) {
    shows(text)
    generateSequence(find(text)) { it.parent as? View }.first { it.isClickable }.performClick()
}

fun AppHost.type(text: String) {
    runUntil { screen().any { it is EditText } }
    (screen().last { it is EditText } as EditText).setText(text)
}

/** The intent the app just handed to another app (share sheet, store), a part AppHost does not play. */
fun AppHost.handedOut(): Intent {
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(app).nextStartedActivity
}
