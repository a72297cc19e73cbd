package fr.solbera.receipt

import fr.solbera.home.HomeFragment
import fr.solbera.login.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * README's start: the stub server and the real app, launched from the launcher icon; AppHost does the host's
 * part only, the user taps "log in". A PNG of each screen reached goes to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val host = AppHost()
        host.screens = File("target/screens").apply { deleteRecursively() }
        host.launch().tap(R.id.btnPrimary)
        val main = host.runUntilShown<MainActivity>(60)
        host.runUntil(30) { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isResumed } }
    }
}
