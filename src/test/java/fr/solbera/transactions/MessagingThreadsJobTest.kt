/*
 * Starts at Home, opens the threads list and checks two threads. One thread shows no
 * buttonsLayout. The other is marked read on the stub and then answered. Taps go through tapUntil,
 * which repeats a tap that had no effect, and the stub thread's messages prove what was sent.
 */
package fr.solbera.transactions

import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import fr.solbera.home.find
import fr.solbera.home.screen
import fr.solbera.home.shows
import fr.solbera.home.startAtHome
import fr.solbera.home.tap
import fr.solbera.home.type
import fr.solbera.receipt.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 44: Home's messages icon lists the accountant's threads; a closed one takes no reply, an open one is read and answered. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class MessagingThreadsJobTest {
    @Test
    fun openThreadIsReadAndAnswered() {
        val host = startAtHome()
        host.tapUntil({ host.tap(fr.solbera.home.R.id.ivMessagingThreads) }) { host.shown(R.id.rvMessagingThreads) }
        // All three thread titles must be listed, including the closed one.
        host.shows("CB BOULANGERIE DU PORT", "PRLV ASSURANCE PRO", "Discussion close")
        host.tapUntil({ host.tap("PRLV ASSURANCE PRO") }) { host.find("Oui, l'assurance du local.") != null }
        assertFalse(host.shown(R.id.buttonsLayout))
        // Back goes through the activity's dispatcher, and the list must show again before the
        // next thread is opened.
        host.tapUntil({ (host.top as ComponentActivity).onBackPressedDispatcher.onBackPressed() }) { host.shown(R.id.rvMessagingThreads) }
        host.tapUntil({ host.tap("CB BOULANGERIE DU PORT") }) { host.find("Pouvez-vous ajouter le justificatif de cet achat ?") != null }
        // Opening the thread must set read_by_user on the stub.
        host.runUntil { StubServer.find("threads", 901)!!.getBoolean("read_by_user") }
        // A reply of only spaces is sent first; the final message list shows it was not stored.
        host.type("   ")
        host.tap(R.id.btnSendMessage)
        host.type("Je l'ajoute ce soir.")
        host.tap(R.id.btnSendMessage)
        // The input empties once the reply is sent, so no EditText on screen may still hold text.
        host.runUntil { host.screen().none { it is EditText && it.text.isNotEmpty() } }
        host.shows("Je l'ajoute ce soir.")
        val messages = StubServer.find("threads", 901)!!.getJSONArray("messages")
        // The thread holds exactly two messages: the one shown on opening and the reply.
        assertEquals(listOf("Pouvez-vous ajouter le justificatif de cet achat ?", "Je l'ajoute ce soir."), (0 until messages.length()).map { messages.getJSONObject(it).getString("content") })
    }

    /**
     * False when there is no top activity, no view with this id, or the view is not shown.
     */
    private fun AppHost.shown(id: Int) = top?.findViewById<View>(id)?.isShown == true

    /** Taps, and taps again when a busy machine lost the tap, until [done] holds. */
    private fun AppHost.tapUntil(tap: () -> Unit, done: () -> Boolean) {
        // Makes up to four taps, each followed by a wait limited to 8 that throws
        // IllegalStateException on failure; the last call lets that failure surface.
        repeat(4) { tap(); try { return runUntil(8, done) } catch (e: IllegalStateException) {} }
        runUntil(1, done)
    }
}
