package fr.solbera.invoice

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
}
