/*
 * Checks that Home handles a pending SCA request for this enrolled phone. The test logs in, opens
 * settings, inserts an enrolled_devices row keyed by the device id the app's account repository
 * holds, then goes back to Home, which shows a dialog. Accepting it leads to a Compose password
 * field. A wrong password must show an error text. The right one must mark sca_requests row 301 as
 * VALIDATED, show a confirmation and leave Home with no dialog.
 */
package fr.solbera.security

import android.view.View
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import fr.solbera.core.login.accountRepository
import fr.solbera.core.widget.SolberaDialog
import fr.solbera.home.HomeFragment
import fr.solbera.receipt.AppHost
import fr.solbera.settings.openSettings
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 28: back on Home, the pending SCA request of this enrolled phone is asked; confirming it needs the password (a wrong one refused). */
@RunWith(RobolectricTestRunner::class)
class ScaRequestJobTest {
    /**
     * This rule starts no activity itself. It only lets the test query the Compose content of
     * activities the host shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmPendingScaRequest() {
        val host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        // The row is keyed by the id the app itself reads from its account repository, so the stub
        // server can match this phone.
        StubServer.insert("enrolled_devices", JSONObject().put("company_id", 7).put("user_id", 1)
            .put("unique_id", host.app.accountRepository.getOrPutDeviceId()))
        // Goes back from settings to Home, where the pending request is asked.
        main.onBackPressedDispatcher.onBackPressed()
        host.runUntil { main.supportFragmentManager.fragments.any { it is SolberaDialog && it.view?.isShown == true } }
        main.findViewById<View>(fr.solbera.core.R.id.btnPrimary).performClick()
        // runCatching turns the failed assertion into false, so runUntil keeps polling until the
        // field exists.
        host.runUntil { runCatching { compose.onNode(hasSetTextAction()).assertExists() }.isSuccess }
        compose.onNode(hasSetTextAction()).performTextInput("mauvais")
        compose.onNodeWithText("Valider").performClick()
        host.runUntil { runCatching { compose.onNodeWithText("Mot de passe incorrect").assertExists() }.isSuccess }
        // Replaces rather than appends, so the wrong password typed before is not kept in front.
        compose.onNode(hasSetTextAction()).performTextReplacement("Boulangerie-2024")
        compose.onNodeWithText("Valider").performClick()
        host.runUntil { StubServer.find("sca_requests", 301)!!.getString("status") == "VALIDATED" }
        // findViewsWithText fills the list with views whose text contains the phrase. An empty
        // list means the confirmation is not shown yet.
        host.runUntil { ArrayList<View>().also { main.window.decorView.findViewsWithText(it, "Opération confirmée", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
        host.runUntil { main.supportFragmentManager.fragments.none { it is SolberaDialog } && main.supportFragmentManager.fragments.any { it is HomeFragment } }
    }
}
