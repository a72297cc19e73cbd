/*
 * Signs the aggregation mandate from Home's "Signature requise" tile. The test draws a stroke on
 * the pad by dispatching touch events, then sends it. It waits until the prompt fragment is gone,
 * checks that user 1 now has a mandate_signature on the stub server, and checks that the tile has
 * left Home.
 */
package fr.solbera.aggregation

import android.view.MotionEvent
import fr.solbera.aggregation.bank.create.signature.SignaturePromptFragment
import fr.solbera.home.gone
import fr.solbera.home.startAtHome
import fr.solbera.home.tap
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 60: the aggregation mandate signed from Home's tile; with nothing drawn it cannot be sent. */
@RunWith(RobolectricTestRunner::class)
class SignMandateJobTest {
    @Test
    fun job60SignsTheMandateFromHome() {
        val host = startAtHome()
        host.tap("Signature requise")
        // The pad must have been laid out before drawing, so the test waits for a non-zero width.
        host.runUntil { (host.last(R.id.drawView)?.width ?: 0) > 0 }
        // With nothing drawn yet, validate is disabled.
        assertFalse(host.last(R.id.btnValidate)!!.isEnabled)
        val pad = host.last(R.id.drawView)!!
        // One stroke: down at (10, 10), move to (60, 60), up at (120, 120), all with time 0.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 120f)
            .forEach { (action, at) -> pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at, at, 0)) }
        // click keeps polling until the button exists and is enabled, since drawing enables it.
        host.click { host.last(R.id.btnValidate)?.takeIf { it.isEnabled } }
        host.runUntil { (host.top as MainActivity).supportFragmentManager.fragments.none { it is SignaturePromptFragment } }
        assertTrue(StubServer.find("users", 1)!!.has("mandate_signature"))
        host.gone("Signature requise")
    }
}
