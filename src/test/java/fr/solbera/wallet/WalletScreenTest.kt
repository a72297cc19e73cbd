/*
 * Renders WalletScreen on its own in a bare ComponentActivity, with no login and no stub server.
 * It is fed the item factory's data and a WalletViewAction whose callbacks do nothing, except the
 * share one. Tapping the RIB download text must reach that share callback, which sets a local flag
 * the test then asserts.
 */
package fr.solbera.wallet

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.main.WalletScreen
import fr.solbera.wallet.main.model.WalletViewAction
import fr.solbera.wallet.main.model.WalletViewItemFactory
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletScreenTest {

    /**
     * createEmptyComposeRule sets no content itself. The activity is built and given its content
     * inside the test, and the rule then finds nodes in it.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun walletScreenShowsTheIbanCardAndDownloadsTheRib() {
        var ribRequested = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SolberaTheme {
                WalletScreen(
                    ComposeNavigationBuilder().setSolberaScaffoldType(SolberaScaffoldType.White).setTitle("Compte pro"),
                    WalletViewItemFactory.getWalletViewItem(),
                    WalletViewAction(
                        onPhoneCallClicked = {}, onEmailClicked = { _, _ -> }, onShareClicked = { ribRequested = true },
                        onCopyClicked = {}, onWalletCardClicked = {}, onStatementsClicked = {}, onBeneficiariesClicked = {},
                        onScheduledTransferClicked = {}, onTransfersHistoryClicked = {}, onHideTransferRefusedCheckedChange = {},
                        onFAQUrlClicked = {}, onScrollStateChanged = {},
                    ),
                )
            }
        }

        composeRule.onNodeWithText("Compte pro").assertExists()
        // performScrollTo brings the RIB text into view inside the scrolling screen before the
        // click. The assertion below expects that click to run onShareClicked.
        composeRule.onNodeWithText("Télécharger le RIB").performScrollTo().performClick()
        assertTrue(ribRequested)
    }
}
