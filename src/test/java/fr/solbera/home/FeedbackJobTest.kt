/*
 * Stores a connection-date count of 9 in the app's preferences before login, so this session's
 * start is expected to trigger the rating prompt. It then rates through the seek bar and follows
 * the rating path out to the store.
 */
package fr.solbera.home

import android.view.View
import android.widget.SeekBar
import fr.solbera.core.preference.AppSharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 40: on the tenth day of use the app asks for a rating; a happy user is sent to the store page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class FeedbackJobTest {
    @Test
    fun happyUserRatesTheAppOnTheStore() {
        val host = startAtHome {
            // `commit()` writes synchronously, so the count is stored before the app launches and
            // reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences(AppSharedPreferences.PREFS_FILENAME, 0).edit().putInt("nb_user_connection_dates", 9).commit()
        }
        host.runUntil { host.top!!.findViewById<View>(R.id.sbFeedback)?.isShown == true }
        // The progress is set directly, with no touch events.
        host.top!!.findViewById<SeekBar>(R.id.sbFeedback).progress = 95
        host.top!!.findViewById<View>(R.id.btnGiveFeedback).performClick()
        host.tap(R.id.btnRate)
        // `handedOut` idles the looper and pops the next started activity; only the store link's
        // prefix is checked.
        assertTrue(host.handedOut().dataString!!.startsWith("market://details?id="))
        // A fresh `AppSharedPreferences` reads the flag back from the stored preferences.
        assertEquals(true, AppSharedPreferences(host.app).hasAlreadyRatedApp)
    }
}
