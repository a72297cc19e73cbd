package fr.solbera.login

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 12: a KYC remediation is asked at login; nothing checked yet cannot be confirmed, it is postponed, then Home. */
class RemediationJobTest : RemediationJob() {
    @Test
    fun postponeRemediation() {
        val state = startRemediation()
        host.runUntil { shows("Boulangerie Martin") && shows("Marie Martin") }
        compose.onNodeWithText("Tout est correct").assertIsNotEnabled()
        compose.onNodeWithText("Plus tard").performClick()
        host.runUntilShown<MainActivity>(60)
        assertTrue(state.getBoolean("remediation_postponed"))
    }
}
