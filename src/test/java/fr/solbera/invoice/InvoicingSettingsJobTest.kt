package fr.solbera.invoice

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 97: the Invoice app's settings link opens the invoicing settings (Compose); the template and the VAT switch are saved. */
@RunWith(RobolectricTestRunner::class)
class InvoicingSettingsJobTest : InvoicingSettingsJob() {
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
