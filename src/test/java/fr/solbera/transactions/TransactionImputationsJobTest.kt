/*
 * Drives the imputation screen against the stub server under the older third-party model. It opens
 * a transaction and gives two rows a picked third party and an amount each. It then checks that
 * validation stays off until the amounts reach the transaction's total, and reads back what was
 * saved.
 */
package fr.solbera.transactions

import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment
import fr.solbera.transactions.transactionimputations.TransactionImputationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 52: a transaction split in two imputations, each with its third party, once the amounts add up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionImputationsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun splitInTwo() {
        // The company flag is cleared before openTransaction launches the app, so the first login
        // already reads it.
        val host = AppHost().also { withoutTagsV2() }
        // Another transaction is already split, one part without a third party yet.
        StubServer.find("bank_transactions", 501)!!.put("imputations", org.json.JSONArray()
            .put(org.json.JSONObject().put("id", 601).put("label", org.json.JSONObject(StubServer.find("labels", 701)!!.toString())).put("amount", -10.00))
            .put(org.json.JSONObject().put("id", 604).put("label", org.json.JSONObject.NULL).put("amount", -2.40)))
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        host.runUntil { main.find(R.id.ivPlus) != null }
        main.find(R.id.ivPlus)!!.performClick()
        host.until { main.text(main.getString(R.string.transaction_plus_impute_transaction)) != null }
        (main.text(main.getString(R.string.transaction_plus_impute_transaction))!!.parent as View).performClick()
        host.until { main.shows<TransactionImputationsFragment>() && main.all(R.id.etAmount).size == 2 }
        // Rows are filled in turn, and the first add view is tapped on each pass. The second pass
        // reaches row two only once the filled first row no longer shows one.
        listOf(Triple("Assurance Pro Direct", "assur", "50"), Triple("Minoterie Girard", "girard", "30")).forEachIndexed { row, (label, search, amount) ->
            main.all(R.id.vAddThirdParty)[0].performClick()
            host.until { main.shows<PickThirdPartyFragment>() }
            (main.inside<PickThirdPartyFragment>(R.id.etSearch) as EditText).setText(search)
            host.tap(main, label)
            // The amount is typed only after the picker has closed and the row shows the picked
            // name.
            host.until { !main.shows<PickThirdPartyFragment>() && main.text(label) != null }
            (main.all(R.id.etAmount)[row] as EditText).setText(amount)
        }
        // 50 + 30 = 80 falls short of the 89,90 this transaction carries, so validation stays off.
        assertFalse(main.inside<TransactionImputationsFragment>(R.id.btnValidate).isEnabled)
        (main.all(R.id.etAmount)[1] as EditText).setText("39,90")
        // With 39,90 the rows sum to 50 + 39,90 = 89,90, and the button is waited on until it
        // turns on.
        host.runUntil { main.inside<TransactionImputationsFragment>(R.id.btnValidate).isEnabled }
        main.inside<TransactionImputationsFragment>(R.id.btnValidate).performClick()
        host.runUntil { !main.shows<TransactionImputationsFragment>() }
        val imputations = StubServer.find("bank_transactions", 503)!!.getJSONArray("imputations")
        // Saved amounts are negative, one per row in row order, each paired with its picked
        // label's id.
        assertEquals(listOf(-50.0 to 702L, -39.9 to 703L), (0 until imputations.length()).map { imputations.getJSONObject(it) }.map { it.getDouble("amount") to it.getJSONObject("label").getLong("id") })
    }
}
