package fr.solbera.login

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.receipt.AppHost
import fr.solbera.remediation.RemediationActivity
import org.json.JSONObject
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The way into job 12: the company has a remediation to do, which it may postpone; the login opens it, "Commencer" tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
abstract class RemediationJob {
    @get:Rule
    val compose = createEmptyComposeRule()
    val host = AppHost()

    fun shows(text: String) = runCatching { compose.onNodeWithText(text).assertExists() }.isSuccess

    /** Returns the company's remediation state on the stub. */
    fun startRemediation(): JSONObject {
        val state = StubServer.rows("companies").first().getJSONObject("wallet_config").getJSONObject("company")
            .put("has_remediation", true).put("can_postpone_remediation", true)
        host.launch().tap(R.id.btnPrimary)
        host.runUntilShown<RemediationActivity>(60)
        host.runUntil { shows("Commencer") }
        compose.onNodeWithText("Commencer").performClick()
        return state
    }
}
