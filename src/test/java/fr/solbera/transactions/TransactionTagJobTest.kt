package fr.solbera.transactions

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.core.widget.SolberaChipsArea
import fr.solbera.picker.singletagpicker.SingleTagPickerFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.transactiontags.TagListFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 50: the first tag picked for a transaction is saved on it and opens its tag list (where it is split by tag). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionTagJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstTagIsSaved() {
        val host = AppHost()
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        // The chips area may show before it takes taps (a busy machine): tap it until the picker is there.
        host.runUntil(60) {
            val picker = main.supportFragmentManager.fragments.any { f -> f is SingleTagPickerFragment || f.childFragmentManager.fragments.any { it is SingleTagPickerFragment } }
            if (!picker) main.find(R.id.vTagsChipsAreaClickCatcher)?.performClick()
            main.shows<SingleTagPickerFragment>() && compose.shown("Farine")
        }
        compose.onNodeWithText("Farine").performClick()
        host.until { main.shows<TagListFragment>() && compose.shown("Farine") }
        assertEquals(41L, StubServer.find("bank_transactions", 503)!!.getJSONArray("tags").getJSONObject(0).getLong("tag_id"))
    }
}

/** Job 50: a transaction's tags show as chips in their order, before the field; the chips area gives its typed text back through a Parcel (the app restored after Android killed it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionTagChipsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun tagChipsAndTypedTextAreKept() {
        val host = AppHost()
        StubServer.find("bank_transactions", 503)!!.put("tags", JSONArray().put(JSONObject().put("id", 900).put("tag_id", 41).put("name", "Farine"))
            .put(JSONObject().put("id", 901).put("tag_id", 42).put("name", "Matériel")))
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        val area = main.find(R.id.tagsChipsArea) as SolberaChipsArea
        val field = area.findViewById<EditText>(R.id.etChips)
        host.until { area.chips.isNotEmpty() }
        assertEquals(listOf("Farine", "Matériel"), area.chips)
        field.setText("Four")
        val states = SparseArray<Parcelable>().also(area::saveHierarchyState)
        field.setText("")
        val parcel = Parcel.obtain().apply { writeSparseArray(states); setDataPosition(0) }
        area.restoreHierarchyState(parcel.readSparseArray(area.javaClass.classLoader))
        assertEquals("Four", field.text.toString())
    }
}
