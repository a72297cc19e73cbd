/*
 * Adds a bank from the bank connections screen. A filter with no match shows the empty state. A
 * second filter's text is then saved, carried through a Parcel, and restored. The test picks the
 * bank, accepts the aggregator's terms, and validates the proposed account. It waits until the
 * search and validation screens have closed and the bank is listed. It then checks the new backend
 * connection's bank name and first account name.
 */
package fr.solbera.aggregation

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 56: a search that finds no bank, then a bank connected through the aggregator's page, its account kept, synced. */
@RunWith(RobolectricTestRunner::class)
class ConnectBankJobTest {
    @Test
    fun job56ConnectsANewBank() {
        // has_signature is set on the seeded user before login.
        val host = connections { StubServer.rows("users").first().put("has_signature", true) }
        host.app.baseEnvironment = host.app.baseEnvironment.copy(budgeaDomain = "127.0.0.1:${StubServer.PORT}")
        host.click { host.last(R.id.btnAddBankAccount) }
        host.runUntil { host.row("Caisse du Littoral") != null }
        // The typed text goes into the chip field inside the filter view, not into the filter view
        // itself.
        val filter = host.last(R.id.etFilter)!!.findViewById<EditText>(R.id.etChips)
        filter.setText("Banque Mondiale")
        host.runUntil { host.last(R.id.vEmptyStateNoSearchResult) != null }
        filter.setText("littoral")
        // The search gives its text back through a Parcel (the app restored after Android killed it).
        val states = SparseArray<Parcelable>().also(host.last(R.id.etFilter)!!::saveHierarchyState)
        // Clearing the field first means only the restore can bring the text back.
        filter.setText("")
        // The state is written to a Parcel, rewound to position 0, and read back, so the restore
        // uses parcelled state as after process death.
        host.last(R.id.etFilter)!!.restoreHierarchyState(Parcel.obtain().apply { writeSparseArray(states); setDataPosition(0) }.readSparseArray(javaClass.classLoader))
        assertEquals("littoral", filter.text.toString())
        host.click { host.row("Caisse du Littoral") }
        host.click { host.last(R.id.cbTerms) }
        host.click { host.last(R.id.btnAccept) }
        host.click { host.last(R.id.btnValidate) }
        // Done once the filter and validate button are both gone and the new bank's row shows.
        host.runUntil(30) { host.last(R.id.etFilter) == null && host.last(R.id.btnValidate) == null && host.row("Caisse du Littoral") != null }
        // last() is the connection just created, since new rows are appended.
        val connection = StubServer.rows("bank_connections").last()
        assertEquals("Caisse du Littoral", connection.getJSONObject("bank").getString("name"))
        assertEquals("Compte courant", connection.getJSONArray("bank_accounts").getJSONObject(0).getString("name"))
    }
}
