package fr.solbera.invoice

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
        openSettings()
        tap("Simple") // already the template: nothing is sent
        tap("Avancé")
        until { config.getString("template").equals("advanced", ignoreCase = true) }

        compose.onNode(isToggleable()).performClick()
        until { config.getJSONObject("vat_type").getString("code") == "without" }
        assertEquals("advanced", config.getString("template").lowercase())
    }
}
