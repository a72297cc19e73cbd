package fr.solbera.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import fr.solbera.receipt.AppHost
import fr.solbera.settings.company.CompanyFragment
import fr.solbera.settings.companyedit.CompanyEditFragment
import fr.solbera.transactions.backCameraAndPicture
import fr.solbera.transactions.tap
import fr.solbera.transactions.views
import fr.solbera.transactions.windows
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** Job 38, settings side: the company's logo picked from the gallery then deleted; its address edited (a 4-digit postal code refused, an APE code in lower case kept). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CompanyJobTest {
    @Test
    fun logoThenDetails() {
        val host = AppHost()
        val company = StubServer.rows("companies").first().put("logo", JSONObject.NULL)
        // The user also has the invoicing product, which the logo needs.
        company.getJSONArray("users").getJSONObject(0).getJSONArray("permission_attributes")
            .put(JSONObject().put("product", "invoice").put("name", "full").put("permit", true))
        val picture = FileProvider.getUriForFile(host.app, "${host.app.packageName}.provider", host.backCameraAndPicture("fournil.png"))
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.companiesLayout).performClick()
        val screen = host.screen<CompanyFragment>(main)
        host.runUntil { screen.findViewById<View>(R.id.clvLogo).hasOnClickListeners() }

        // No logo yet: "Choisir une image" opens the picker, the device's gallery answers with a PNG.
        screen.findViewById<View>(R.id.clvLogo).performClick()
        host.runUntil { main.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<View>(fr.solbera.core.R.id.btnPrimary)?.isShown == true }
        main.supportFragmentManager.fragments.last().requireView().findViewById<View>(fr.solbera.core.R.id.btnPrimary).performClick()
        val request = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture))
        host.runUntil { company.optJSONObject("logo") != null && screen.findViewById<View>(R.id.companyLayout).isShown }
        assertEquals("image/png", StubServer.find("company_logos", company.getJSONObject("logo").getLong("id"))!!.getString("type"))

        // Now there is one: it can be deleted.
        screen.findViewById<View>(R.id.clvLogo).performClick()
        host.tap(main, "Supprimer le logo")
        host.runUntil { company.isNull("logo") && screen.findViewById<View>(R.id.companyLayout).isShown }

        // Edit the address: a postal code of 4 digits is refused, 5 are saved.
        fun menu(id: Int) = windows().flatMap { views(it) }.filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }.menu.performIdentifierAction(id, 0)
        menu(R.id.menu_edit)
        val edit = host.screen<CompanyEditFragment>(main)
        host.runUntil { edit.findViewById<EditText>(R.id.etName).text.toString() == "Boulangerie Martin" }
        edit.findViewById<EditText>(R.id.etStreet).setText("3 place Bellecour")
        edit.findViewById<EditText>(R.id.etPostalCode).setText("6900")
        menu(R.id.menu_valid)
        host.runUntil { edit.findViewById<View>(R.id.tvPostalCodeError).isShown }
        assertEquals("12 rue des Fleurs", company.getString("street"))
        edit.findViewById<EditText>(R.id.etPostalCode).setText("69002")
        // The APE code typed in lower case is accepted and saved as the listed code, not erased.
        edit.findViewById<EditText>(R.id.etApeCode).setText("1071c")
        menu(R.id.menu_valid)
        host.runUntil { company.getString("street") == "3 place Bellecour" && company.getString("postal_code") == "69002" }
        assertEquals("1071C", company.optJSONObject("ape_code")?.optString("code"))
        host.runUntil { host.screen<CompanyFragment>(main).findViewById<TextView>(R.id.tvAddressValue).text.toString() == "3 place Bellecour" }
    }
}
