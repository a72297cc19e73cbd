package fr.solbera.settings

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.login.LoginActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.pdf.PDFActivity
import fr.solbera.settings.legalinformations.LegalInformationsOverviewFragment
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.settings.user.UserFragment
import fr.solbera.settings.userdelete.UserDeleteFragment
import fr.solbera.settings.useredit.UserEditFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The settings screen, reached as the user does: Home tab, company logo. */
fun openSettings(host: AppHost): MainActivity {
    val main = host.runUntilShown<MainActivity>(60)
    host.runUntil { main.findViewById<View>(fr.solbera.home.R.id.clvLogo)?.isShown == true }
    main.findViewById<View>(fr.solbera.home.R.id.clvLogo).performClick()
    host.runUntil { main.supportFragmentManager.fragments.any { it is SettingsFragment && it.view?.findViewById<View>(R.id.tvLogOut)?.isShown == true } }
    return main
}

/** Row [position] of [list], made and bound by the list's adapter (the host lays out no list inside an opening animation). */
fun row(list: RecyclerView, position: Int): View = list.adapter!!.let { adapter ->
    adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
}

/** The view of the last [F] screen of [activity], once it shows. */
inline fun <reified F : Fragment> AppHost.screen(activity: FragmentActivity): View {
    runUntil { activity.supportFragmentManager.fragments.lastOrNull { it is F }?.view?.isShown == true }
    return activity.supportFragmentManager.fragments.last { it is F }.requireView()
}

/** Job 13: log out ends the session at Auth0 (browser) and goes back to the login screen. */
@RunWith(RobolectricTestRunner::class)
class LogOutJobTest {
    @Test
    fun logOut() {
        val host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.tvLogOut).performClick()
        host.runUntilShown<LoginActivity>(60)
        assertTrue(host.browsed.any { it.path == "/v2/logout" })
    }
}

/** Job 14: the company spinner lists the user's other companies; picking one makes it active. */
@RunWith(RobolectricTestRunner::class)
class SwitchCompanyJobTest {
    @Test
    fun switchCompany() {
        val host = AppHost()
        StubServer.insert("companies", JSONObject(StubServer.rows("companies").first().toString()).put("id", 8).put("name", "Café Durand"))
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.ivOpenCompaniesSpinner).performClick()
        val list = main.findViewById<RecyclerView>(R.id.rvCompanies)
        host.runUntil { list.adapter!!.itemCount == 1 }
        row(list, 0).performClick()
        host.runUntil { StubServer.rows("users").first().getLong("active_company") == 8L && host.top is MainActivity && host.top != main }
        assertEquals(8L, StubServer.rows("users").first().getLong("active_company"))
    }
}

/** Job 15: the profile shows the user; an empty first name is refused, a new one is saved after a new login. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobTest {
    @Test
    fun viewAndEditProfile() {
        val host = AppHost()
        StubServer.rows("users").first().put("has_wallet_access", false)
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.userLayout).performClick()
        val profile = host.screen<UserFragment>(main)
        host.runUntil { profile.findViewById<TextView>(R.id.tvUsername).text.contains("Marie Martin") }
        profile.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit, 0)
        val edit = host.screen<UserEditFragment>(main)
        val firstName = edit.findViewById<EditText>(R.id.etFirstName)
        firstName.setText("")
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_valid, 0)
        host.runUntil { edit.findViewById<View>(R.id.tvFirstNameError).isShown }
        firstName.setText("Marion")
        edit.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_valid, 0)
        host.runUntil { StubServer.rows("users").first().getString("firstname") == "Marion" }
        host.runUntil { host.screen<UserFragment>(main).findViewById<TextView>(R.id.tvUsername).text.contains("Marion Martin") }
    }
}

/** Job 16: deleting the account asks the login again, then asks the server and logs out. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountJobTest {
    @Test
    fun deleteAccount() {
        val host = AppHost()
        val user = StubServer.rows("users").first().put("has_wallet_access", false)
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.userLayout).performClick()
        val screen = host.screen<UserFragment>(main)
        // The user taps once their account shows: the button acts from the screen's first state on.
        host.runUntil { screen.findViewById<TextView>(R.id.tvEmail).text.toString() == user.getString("email") }
        screen.findViewById<View>(R.id.btnDeleteUser).performClick()
        host.screen<UserDeleteFragment>(main).findViewById<View>(R.id.btnDelete).performClick()
        host.runUntilShown<LoginActivity>(60)
        assertTrue(user.getBoolean("deletion_requested"))
        assertEquals(2, host.browsed.count { it.path!!.endsWith("/authorize") })
    }
}

/** Job 18: the terms of service in force open as the PDF the server serves. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsJobTest {
    @Test
    fun readTermsOfService() {
        val host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(R.id.svLegalInformations).performClick()
        host.screen<LegalInformationsOverviewFragment>(main).findViewById<View>(R.id.svTermsOfService).performClick()
        val pdf = host.runUntilShown<PDFActivity>()
        assertTrue(pdf.intent.getStringExtra("url")!!.endsWith("agreement_documents_files/0b6f2d9e-cgu-accounts"))
        host.runUntil { pdf.cacheDir.listFiles()!!.any { it.name.endsWith(".pdf") && it.readText().contains("Conditions generales d'utilisation") } }
    }
}
