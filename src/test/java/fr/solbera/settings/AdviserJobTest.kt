/*
 * Opens the profile from settings and waits for the adviser card's Compose text. It also waits for
 * the photo to sit in Coil's memory cache under a stub server URL. It then clicks the call button
 * and checks that the started activity is a dial intent with the expected tel: number.
 */
package fr.solbera.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import coil.imageLoader
import fr.solbera.receipt.AppHost
import fr.solbera.settings.user.UserFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Job 17: the profile shows the adviser's card, its photo fetched from the stub server; "Appeler" opens the dialer at the adviser's number. */
@RunWith(RobolectricTestRunner::class)
class AdviserJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun callAdviser() {
        val host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.userLayout).performClick()
        host.screen<UserFragment>(main)
        host.runUntil { runCatching { compose.onNodeWithText("Julien").assertExists() }.isSuccess }
        // memoryCache may be null, in which case orEmpty gives no keys and the poll goes on. A key
        // ending in the stub server's adviser path shows the image came from it.
        host.runUntil { host.app.imageLoader.memoryCache?.keys.orEmpty().any { it.key.endsWith("@127.0.0.1:${StubServer.PORT}/advisers/1.png") } }
        compose.onNodeWithText("Appeler").performClick()
        // Runs the click's queued work on the main looper so the dial activity has started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity is null if nothing started, and the next line would then throw.
        val dial = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+33478000012", dial.data.toString())
    }
}
