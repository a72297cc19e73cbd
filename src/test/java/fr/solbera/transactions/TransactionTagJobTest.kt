package fr.solbera.transactions

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.picker.singletagpicker.SingleTagPickerFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.transactiontags.TagListFragment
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
