/*
 * Adds a logo in the invoicing settings from a picture returned to the picker request, then
 * deletes it, checking each time the first company's logo field on the stub server and the row's
 * label. The company's logo is set to JSON null first, so the add label is the one shown.
 */
package fr.solbera.invoice

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import fr.solbera.receipt.R
import fr.solbera.transactions.backCameraAndPicture
import fr.solbera.transactions.tap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Job 97: the invoicing settings' logo picked from the gallery, then deleted. */
@RunWith(RobolectricTestRunner::class)
class InvoicingLogoJobTest : InvoicingSettingsJob() {
    @Test
    fun job97AddsThenDeletesTheLogo() {
        val company = StubServer.rows("companies").first().put("logo", JSONObject.NULL)
        // The picture is given as a content URI from the app's FileProvider for fournil.png.
        val picture = FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", host.backCameraAndPicture("fournil.png"))
        val activity = openSettings()
        tap(activity.getString(R.string.invoicing_settings_add_logo))
        host.tap(activity, activity.getString(R.string.settings_import_logo_primary_button))
        // The next activity the app started is answered with RESULT_OK and the picture's URI.
        shadowOf(activity).receiveResult(shadowOf(host.app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(picture))
        until { !company.isNull("logo") && shown(activity.getString(R.string.invoicing_settings_update_logo)) }
        // The stored logo row's type must be image/png, as the picture is a .png file.
        assertEquals("image/png", StubServer.find("company_logos", company.getJSONObject("logo").getLong("id"))!!.getString("type"))

        tap(activity.getString(R.string.invoicing_settings_update_logo))
        host.tap(activity, activity.getString(R.string.settings_update_logo_secondary_button))
        // After the update sheet's secondary button, logo must be null again and the add label
        // shown.
        until { company.isNull("logo") && shown(activity.getString(R.string.invoicing_settings_add_logo)) }
    }
}
