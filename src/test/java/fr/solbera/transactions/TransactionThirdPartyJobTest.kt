/*
 * Picks a third party for a transaction under the older tags model and checks the saved
 * imputation. The picker first proposes only the party matching the wording, and a misspelt search
 * clears that proposal. A differently cased search then finds the other party, which is stored on
 * the transaction.
 */
package fr.solbera.transactions

import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.R
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.transactions.pickthirdparty.PickThirdPartyFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 51: the picker suggests the third party the wording names, finds none for a wrong name, and sets the one picked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionThirdPartyJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thirdPartyIsSet() {
        val host = AppHost().also { withoutTagsV2() }
        val main = host.openTransaction(compose, "PRLV ASSURANCE PRO")
        host.runUntil { main.find(R.id.thirdPartyLayout) != null }
        // The view is taken from the detail fragment itself, not from the first match across
        // windows.
        main.inside<TransactionFragment>(R.id.thirdPartyLayout).performClick()
        host.until { main.shows<PickThirdPartyFragment>() && main.text("Assurance Pro Direct") != null && main.text("Minoterie Girard") == null }
        (main.inside<PickThirdPartyFragment>(R.id.etSearch) as EditText).setText("Girrard")
        host.until { main.text("Assurance Pro Direct") == null }
        (main.inside<PickThirdPartyFragment>(R.id.etSearch) as EditText).setText("giRard")
        host.tap(main, "Minoterie Girard")
        host.until { !main.shows<PickThirdPartyFragment>() && main.text("Minoterie Girard") != null }
        val imputation = StubServer.find("bank_transactions", 503)!!.getJSONArray("imputations").getJSONObject(0)
        assertEquals(703L, imputation.getJSONObject("label").getLong("id"))
        // A single imputation carries the whole -89,90 amount, compared within 0.001.
        assertEquals(-89.90, imputation.getDouble("amount"), 0.001)
    }
}
