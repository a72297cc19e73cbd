/*
 * Deletes a biller connection by swiping its row. The test does not send touch gestures; it calls
 * the list's own ItemTouchHelper callback as a finished left swipe. The first swipe is cancelled
 * with the secondary button, and the row and server entry 901 stay. The second swipe is confirmed
 * with the primary button, and both the server entry and the row go away.
 */
package fr.solbera.billers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.aggregation.click
import fr.solbera.aggregation.last
import fr.solbera.aggregation.row
import fr.solbera.aggregation.settings
import fr.solbera.receipt.AppHost
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 62 (delete): a biller connection swiped away; cancelled first, it stays, then confirmed, it goes. */
@RunWith(RobolectricTestRunner::class)
class BillerDeleteJobTest {
    /** The end of the user's swipe on [text]'s row: the list's swipe handler gets it. */
    private fun AppHost.swipe(text: String) {
        runUntil { row(text) != null }
        val list = row(text)!!.parent as RecyclerView
        // ItemTouchHelper attaches itself to the list as an item decoration, which is how it is
        // found here; single() fails unless exactly one is attached.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private mCallback field by reflection.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The swipe is handed over as finished, to the left, on the row's view holder, which opens
        // the confirmation.
        callback.onSwiped(list.getChildViewHolder(row(text)!!), ItemTouchHelper.LEFT)
    }

    @Test
    fun job62DeletesABillerConnection() {
        val host = settings()
        host.tap(fr.solbera.settings.R.id.svBillers)
        host.swipe("Télécom Pro")
        host.click { host.last(R.id.btnSecondary) }
        // The second swipe works only if cancelling left the row in the list.
        host.swipe("Télécom Pro")
        // Checked before confirming: cancelling deleted nothing on the server.
        assertNotNull(StubServer.find("biller_connections", 901))
        host.click { host.last(R.id.btnPrimary) }
        // The test waits for both the server entry and the row to go, since deletion is
        // asynchronous.
        host.runUntil { StubServer.find("biller_connections", 901) == null && host.row("Télécom Pro") == null }
        assertNull(host.row("Télécom Pro"))
    }
}
