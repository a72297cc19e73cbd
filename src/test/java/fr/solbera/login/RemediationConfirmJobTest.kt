/*
 * Drives the remediation's confirm path through Compose nodes found by their visible text,
 * starting from RemediationJob's startRemediation. The company section is edited first: an empty
 * name keeps Valider disabled, while a new name and the first Oui enable it, and the stub's
 * remediation row then holds both answers. Tout est correct stays disabled until the legal
 * representative section is validated as well. Terminer then returns to the main screen, and the
 * company state on the stub is marked validated.
 */
package fr.solbera.login

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

/** Job 12 (confirm): the company's name corrected (emptied, it cannot be sent) and "Oui" tapped for US person, the legal representative checked, then all confirmed. */
class RemediationConfirmJobTest : RemediationJob() {
    @Test
    fun correctAndConfirmRemediation() {
        // The row is kept so the values the app sent can be checked after Valider.
        val remediation = StubServer.rows("remediations").first()
        val state = startRemediation()
        host.runUntil { shows("Entreprise") && shows("Représentant légal") }
        compose.onNodeWithText("Entreprise").performClick()
        host.runUntil { shows("Raison sociale") && shows("Valider") }
        // The first node accepting text input is the field the test edits as the company's name,
        // so node order decides which field is changed.
        val name = compose.onAllNodes(hasSetTextAction())[0]
        name.performTextReplacement("")
        compose.onNodeWithText("Valider").performScrollTo().assertIsNotEnabled()
        name.performTextReplacement("Boulangerie Martin et Fils")
        // The first Oui is the US-person answer, hence is_us_person true below.
        compose.onAllNodesWithText("Oui")[0].performScrollTo().performClick()
        compose.onNodeWithText("Valider").performScrollTo().assertIsEnabled().performClick()
        host.runUntil { shows("Représentant légal") }
        assertEquals("Boulangerie Martin et Fils", remediation.getString("name"))
        assertTrue(remediation.getBoolean("is_us_person"))
        // One section checked out of two is not enough to confirm.
        compose.onNodeWithText("Tout est correct").assertIsNotEnabled()
        compose.onNodeWithText("Représentant légal").performClick()
        host.runUntil { shows("Prénom") && shows("Valider") }
        // The legal representative's form is valid as loaded, so Valider is enabled without any
        // edit.
        compose.onNodeWithText("Valider").performScrollTo().assertIsEnabled().performClick()
        host.runUntil { shows("Tout est correct") }
        compose.onNodeWithText("Tout est correct").assertIsEnabled().performClick()
        host.runUntil { shows("Terminer") }
        compose.onNodeWithText("Terminer").performClick()
        host.runUntilShown<MainActivity>(60)
        assertTrue(state.getBoolean("remediation_validated"))
    }
}
