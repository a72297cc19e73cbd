package fr.solbera.invoice

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/** The invoicing settings (Compose) as job 97's tests drive them: frames run while waiting, nodes tapped by their text. */
@Config(qualifiers = "h2000dp")
abstract class InvoicingSettingsJob : InvoiceAppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    fun until(done: () -> Boolean) = host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); done() }

    /** From Home, the Invoice app's settings link opens the invoicing settings. */
    fun openSettings(): InvoiceActivity {
        home()
        val company = StubServer.rows("companies").first().getLong("id")
        host.launch(host.app.packageManager.getLaunchIntentForPackage(invoiceApp.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://invoice.example/companies/$company/invoices/settings")))
        return host.runUntilShown()
    }

    fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    fun tap(text: String) {
        until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performClick()
    }

    val config get() = StubServer.rows("invoicing_configs").single()
    val texts get() = StubServer.rows("invoicing_translations").single()

    /** The user types [text] in the screen's [index]th field (only one screen's fields show at once). */
    fun type(text: String, index: Int = 0) {
        until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
        compose.onAllNodes(hasSetTextAction())[index].apply { performTextClearance(); performTextInput(text) }
    }

    /** The user turns on the switch of the row [row]: [saved] holds on the server, and the screen shows it on. */
    fun switchOn(row: String, saved: () -> Boolean) {
        val switch = isToggleable() and hasParent(hasText(row))
        until { compose.onAllNodes(switch).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(switch).performClick()
        until { saved() && compose.onAllNodes(switch and isOn()).fetchSemanticsNodes().isNotEmpty() }
    }
}
