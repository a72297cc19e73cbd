package fr.solbera.home

import android.content.Intent
import android.graphics.Rect
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 37: Home's share row asks first, then hands the app's recommendation to the system's share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ShareJobTest {
    @Test
    fun appIsRecommendedThroughTheShareSheet() {
        val host = startAtHome()
        host.shows("https://accounts.example/invite")
        host.tap(R.id.btnShare)
        // the dialog's scroll area holds its whole content: its last button shows in full
        host.runUntil { host.top!!.findViewById<View>(R.id.btnSecondary)?.let { val r = Rect(); it.getGlobalVisibleRect(r) && r.height() == it.height } == true }
        host.tap("Partager")
        val chooser = host.handedOut()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(host.app.getString(R.string.settings_share_content), share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
