/*
 * Splits a transaction's amount by tag through the tag picker and tag list. It tags the
 * transaction twice, opens the amount editor on the first tag and checks the lower bound on the
 * amount. It then compares the remaining-to-split banner and the tags stored in the stub with the
 * expected split.
 */
package fr.solbera.transactions

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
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

/** Job 50: a client's 1 800 € transfer tagged Farine, then Matériel from its tag list; 1 200 € go on Farine (an amount under 1 € is refused) and the rest to split shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class TransactionSplitTagJobTest {
    /**
     * An empty rule launches nothing; it reaches the Compose content of the activities the test
     * starts through AppHost.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun splitByTag() {
        val host = AppHost()
        val main = host.openTransaction(compose, "VIR CLIENT DUPONT SARL")
        // The tap sits inside the wait, so it is repeated on each poll until the picker shows with
        // Farine.
        host.until {
            if (!main.shows<SingleTagPickerFragment>()) main.find(R.id.vTagsChipsAreaClickCatcher)?.performClick()
            main.shows<SingleTagPickerFragment>() && compose.shown("Farine")
        }
        // Picking the first tag lands on the tag list rather than back on the detail.
        compose.onNodeWithText("Farine").performClick()
        host.until { main.shows<TagListFragment>() && compose.shown("Farine") }
        compose.onNodeWithText("Ajouter une catégorie").performClick()
        host.until { main.shows<SingleTagPickerFragment>() && compose.shown("Matériel") }
        compose.onNodeWithText("Matériel").performClick()
        host.until { main.shows<TagListFragment>() && compose.shown("Matériel") }
        host.until {
            // The clickable node beside Farine's text is tapped on each poll until the menu
            // offering to change its amount appears.
            if (!compose.shown("Modifier le montant")) compose.onNode(hasClickAction() and hasAnySibling(hasText("Farine"))).performClick()
            compose.shown("Modifier le montant")
        }
        compose.onNodeWithText("Modifier le montant").performClick()
        host.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // 0,5 is under 1 €, so the validate button must stay disabled.
        compose.onNode(hasSetTextAction()).performTextInput("0,5")
        compose.onNodeWithText("Valider").assertIsNotEnabled()
        // The field is emptied first so that 1200 does not get appended to 0,5.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("1200")
        compose.onNodeWithText("Valider").assertIsEnabled().performClick()
        // 1 800 − 1 200 leaves 600,00 to spread, matched anywhere in the banner's text.
        host.until { main.shows<TagListFragment>() && compose.onAllNodesWithText("Répartissez les 600,00", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val tags = StubServer.find("bank_transactions", 502)!!.getJSONArray("tags")
        // Tags come back in the order added; optDouble gives 0.0 when a tag has no amount, so
        // Matériel compares as 0.0 whether it is stored as zero or not at all.
        assertEquals(listOf("Farine" to 1200.0, "Matériel" to 0.0), (0 until tags.length()).map { tags.getJSONObject(it) }.map { it.getString("name") to it.optDouble("amount", 0.0) })
    }
}
