package fr.solbera.invoice

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/** Job 97: the Invoice app's settings link opens the invoicing settings (Compose); the template and the VAT switch are saved. */
@RunWith(RobolectricTestRunner::class)
class InvoicingSettingsJobTest : InvoicingSettingsJob() {
    private val config get() = StubServer.rows("invoicing_configs").single()

    @Test
    fun job97SavesTheTemplateAndTheVatSwitch() {
        home()
        val company = StubServer.rows("companies").first().getLong("id")
        host.launch(host.app.packageManager.getLaunchIntentForPackage(invoiceApp.packageName)!!
            .setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://invoice.example/companies/$company/invoices/settings")))
        host.runUntilShown<InvoiceActivity>()
        tap("Simple") // already the template: nothing is sent
        tap("Avancé")
        until { config.getString("template").equals("advanced", ignoreCase = true) }

        compose.onNode(isToggleable()).performClick()
        until { config.getJSONObject("vat_type").getString("code") == "without" }
        assertEquals("advanced", config.getString("template").lowercase())
    }
}
