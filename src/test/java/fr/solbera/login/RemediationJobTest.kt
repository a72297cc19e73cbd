package fr.solbera.login

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.remediation.RemediationActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 12: a KYC remediation is asked at login; nothing checked yet cannot be confirmed, it is postponed, then Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class RemediationJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    @Test
    fun postponeRemediation() {
        val host = AppHost()
        val state = StubServer.rows("companies").first().getJSONObject("wallet_config").getJSONObject("company")
            .put("has_remediation", true).put("can_postpone_remediation", true)
        host.launch().tap(R.id.btnPrimary)
        host.runUntilShown<RemediationActivity>(60)
        host.runUntil { shows("Commencer") }
        compose.onNodeWithText("Commencer").performClick()
        host.runUntil { shows("Boulangerie Martin") && shows("Marie Martin") }
        compose.onNodeWithText("Tout est correct").assertIsNotEnabled()
        compose.onNodeWithText("Plus tard").performClick()
        host.runUntilShown<MainActivity>(60)
        assertTrue(state.getBoolean("remediation_postponed"))
    }
}
