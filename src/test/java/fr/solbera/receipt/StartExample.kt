package fr.solbera.receipt

import android.widget.TextView
import fr.solbera.home.HomeFragment
import fr.solbera.login.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File

/**
 * README's start: the stub server and the real app, launched from the launcher icon; AppHost does the host's
 * part only, the user taps "log in" and Home shows the seeded company. A PNG of each screen reached goes to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @Test
    fun start() {
        val host = AppHost()
        host.screens = File("target/screens").apply { deleteRecursively() }
        host.launch().tap(R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
        val company = StubServer.rows("companies").first().getString("name")
        host.runUntil(30) {
            main.findViewById<TextView>(fr.solbera.home.R.id.tvCompanyName)?.text == company && !main.window.decorView.isLayoutRequested
        }
    }
}
