/*
 * Hides a tip from Home through its delete icon and checks the company's hidden tiles on the
 * server. It then undoes from the snackbar and checks that the list is empty again.
 */
package fr.solbera.home

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 31: a tip hidden from Home is hidden on the server; the snackbar's undo brings it back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TipsJobTest {
    @Test
    fun tipIsHiddenThenRestored() {
        val host = startAtHome()
        host.shows("Mode rafale")
        // Walks up from the tip's text to the first ancestor that holds an ivDelete view, so the
        // icon clicked belongs to that tip's card and not another's.
        generateSequence(host.find("Mode rafale")) { it.parent as? android.view.View }
            .first { it.findViewById<android.view.View>(R.id.ivDelete) != null }.findViewById<android.view.View>(R.id.ivDelete).performClick()
        host.gone("Mode rafale")
        assertEquals("shooting_mode", company().getJSONArray("hidden_tiles").getString(0))
        host.tap(R.id.tvAction)
        host.shows("Mode rafale")
        assertEquals(0, company().getJSONArray("hidden_tiles").length())
    }
}
