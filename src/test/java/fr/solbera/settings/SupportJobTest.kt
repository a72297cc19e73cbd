/*
 * Walks from login through Settings to the support screens in two steps. First, the FAQ entry must
 * open a URL read from Remote Config, which the test points at the stub server. Then the contact
 * form must keep Envoyer disabled until a subject, a message and a reason are all given, and it is
 * sent once.
 */
package fr.solbera.settings

import android.view.View
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.solbera.receipt.AppHost
import fr.solbera.settings.support.ContactSupportFragment
import fr.solbera.settings.support.SupportOverviewFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 19: support opens the FAQ page; the contact form cannot be sent without a reason or with an emptied subject, then is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class SupportJobTest {
    /**
     * An empty rule launches no activity: AppHost starts the app, and the rule only reaches the
     * Compose nodes on screen.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun faqAndContactSupport() {
        val host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.svSupport).performClick()
        val support = host.screen<SupportOverviewFragment>(main)
        val config = FirebaseRemoteConfig.getInstance()
        // Every current value is carried over as a string, so only faq_url changes, and it now
        // points at the stub server.
        config.setDefaultsAsync(config.all.mapValues { it.value.asString() } + ("faq_url" to "${StubServer.URL}faq"))
        // Defaults are set asynchronously, so the test waits until the key reads back before it
        // clicks the FAQ entry.
        host.runUntil { config.getString("faq_url").isNotEmpty() }
        support.findViewById<View>(R.id.svFaq).performClick()
        // The FAQ step passes once host.browsed holds the stub FAQ URL, compared as a string.
        host.runUntil { host.browsed.any { it.toString() == "${StubServer.URL}faq" } }

        main.findViewById<View>(R.id.svContactSupport).performClick()
        host.runUntil { main.supportFragmentManager.fragments.any { it is ContactSupportFragment && it.view?.isShown == true } }
        // The first editable field is the subject and the second is the message; the subject
        // assertion at the end bears this out.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Relevé introuvable")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Le relevé de novembre n'apparaît pas.")
        // Subject and message alone are not enough: with no reason chosen, Envoyer stays disabled.
        compose.onNodeWithText("Envoyer").assertIsNotEnabled()
        compose.onNodeWithText("Choisissez un motif").performClick()
        // This choice is stored as the reason "question", which is checked below.
        compose.onNode(hasText("Poser une question")).performClick()
        // An emptied subject cannot be sent either.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        // Even with a reason chosen, an empty subject keeps the button disabled.
        compose.onNodeWithText("Envoyer").assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Relevé introuvable")
        compose.onNodeWithText("Envoyer").assertIsEnabled().performClick()
        // The form leaves the fragment manager after sending, which marks the send as finished.
        host.runUntil { main.supportFragmentManager.fragments.none { it is ContactSupportFragment } }
        // single() fails unless exactly one support message reached the stub.
        val message = StubServer.rows("support_messages").single()
        assertEquals("question", message.getString("reason"))
        assertEquals("Relevé introuvable", message.getString("subject"))
    }
}
