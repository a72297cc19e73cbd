/*
 * Records a business trip from Home's mileage quick action, with Maps calls sent to the stub
 * server. It checks that validating without a distance is refused, that picking the arrival fills
 * in the Maps distance and that the round trip doubles it.
 */
package fr.solbera.home

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import fr.solbera.accountantrequests.composeTap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 36: a business round trip from Home's quick action, to a favourite address, priced from the Maps distance. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TravelJobTest {
    @Test
    fun tripToFavouriteAddressIsRecorded() {
        // Set in the start block before Home opens, so Maps requests go to the stub server's maps/
        // path.
        val host = startAtHome { fr.solbera.core.data.api.NetworkFactory.googleMapsUrl = StubServer.URL + "maps/" }
        host.tap("Frais kilométriques")
        host.shows("Renault Kangoo", "12 rue des Fleurs")
        val validate = { host.screen().filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.menu_valid) != null }.menu.performIdentifierAction(R.id.menu_valid, 0) }
        validate()
        val distance = { host.screen().first { it.id == R.id.etDistance } as EditText }
        // On the failed validation the empty distance field gets an end icon, and no travel is
        // stored.
        host.runUntil { distance().compoundDrawables[2] != null }
        assertEquals(0, StubServer.rows("travels").size)
        host.tap(R.id.tvArrivalAddress)
        host.composeTap("Fournil des Alpes")
        host.shows("4 place Grenette")
        host.runUntil { distance().text.toString() == "95" }
        host.tap(R.id.swRoundTrip)
        // With the round trip on, a distance typed and then the arrival picked again: the Maps
        // distance replaces it, doubled.
        distance().setText("10")
        host.tap(R.id.tvArrivalAddress)
        host.composeTap("Fournil des Alpes")
        host.runUntil { distance().text.toString() != "10" }
        // The one-way 95 km, doubled for the round trip, replaces the 10 typed, giving 190.
        assertEquals("190", distance().text.toString())
        validate()
        host.runUntil { StubServer.rows("travels").isNotEmpty() }
        val travel = StubServer.rows("travels").single()
        assertEquals(190, travel.getInt("distance"))
        // 120.84 for 190 km works out to 0.636 per kilometre.
        assertEquals(120.84, travel.getDouble("estimated_amount"), 0.001)
        host.shows("190 km")
    }
}
