/*
 * End-to-end Robolectric tests of the login journeys, each driving the whole app through AppHost
 * against StubServer. Each test builds an AppHost, whose constructor resets the stub server, then
 * edits stub rows so the server asks for the case under test, launches from the launcher icon or a
 * link, and taps its way through. AppHost.runUntil drives the main looper, starts each activity
 * the app asks for and plays the browser, so every wait goes through it. Assertions read both the
 * views on screen and the stub rows that the app's requests changed. Stub edits must therefore
 * come after AppHost() and before the tap that logs in.
 */
package fr.solbera.login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import fr.solbera.core.WebViewFragment
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.login.acceptfatca.AcceptFatcaFragment
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsFragment
import fr.solbera.security.SecurityActivity
import fr.solbera.core.widget.SolberaTextInput
import fr.solbera.login.login.LogInContactFragment
import fr.solbera.login.newpassword.NewPasswordFragment
import fr.solbera.login.newpassword.onboarding.NewPasswordStatusOnboardingFragment
import fr.solbera.splash.SplashActivity
import fr.solbera.login.noappaccess.NoAppAccessActivity
import fr.solbera.settings.companypicker.CompanyPickerFragment
import fr.solbera.settings.row
import fr.solbera.settings.screen
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * A getter, so the first users row is looked up again on each use rather than kept from an earlier
 * reset; tests edit it before login and read it afterwards.
 */
private val user get() = StubServer.rows("users").first()

/**
 * Null when the top activity isn't a FragmentActivity or holds no fragment of type T. Only the
 * manager's own fragments are searched, not child fragments, and the first match wins.
 */
private inline fun <reified T> AppHost.fragment() =
    (top as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()

/** Job 7: updated GDPR to accept; the button waits for its box to be checked. */
@RunWith(RobolectricTestRunner::class)
class AcceptLegalInformationsJobTest {
    @Test
    fun acceptUpdatedGdpr() {
        val host = AppHost()
        // Only the GDPR status is marked to update, so the legal screen shows its GDPR box alone.
        // This must be set before the tap that logs in.
        user.getJSONObject("legal_informations").put("gdpr_status", "to_update")
        host.launch().tap(R.id.btnPrimary)
        // Login goes through the browser role and several screens, hence the 60 seconds. Waiting
        // on the fragment's view, not only the fragment, makes the findViewById calls below find
        // the buttons.
        host.runUntil(60) { host.fragment<AcceptLegalInformationsFragment>()?.view != null }
        val screen = host.top!!
        val accept = screen.findViewById<View>(R.id.btnAccept)
        // The terms-of-service box stays hidden because only GDPR is pending, and the button
        // starts disabled.
        assertFalse(screen.findViewById<View>(R.id.cbTermsOfService).isShown)
        assertFalse(accept.isEnabled)
        screen.findViewById<CheckBox>(R.id.cbGdpr).performClick()
        // The button may become enabled a turn of the main looper after the click, so the test
        // waits for it rather than asserting at once.
        host.runUntil { accept.isEnabled }
        accept.performClick()
        host.runUntilShown<MainActivity>(60)
        // Read from the stub row, so this checks what the app sent, not what it shows.
        assertEquals("up_to_date", user.getJSONObject("legal_informations").getString("gdpr_status"))
    }
}

/** Job 5: help before logging in: the contact screen opens the dialer. */
@RunWith(RobolectricTestRunner::class)
class LogInContactJobTest {
    @Test
    fun contactBeforeLogIn() {
        val host = AppHost()
        host.launch().tap(R.id.ivContact)
        host.screen<LogInContactFragment>(host.top as FragmentActivity).findViewById<View>(R.id.vgPhone).performClick()
        // Read before any runUntil: runUntil takes nextStartedActivity itself and would try to
        // start the dial intent, so the test catches it here first.
        val dial = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel", dial.data!!.scheme)
    }
}

/** Job 9: no bank access in the active company; the picker refuses it again and switches to another one. */
@RunWith(RobolectricTestRunner::class)
class NoAppAccessJobTest {
    @Test
    fun noAppAccessThenOtherCompany() {
        val host = AppHost()
        // Turns off bank access on the first company. The two copies below go through toString so
        // that each insert gets its own JSONObject rather than sharing this one.
        val company = StubServer.rows("companies").first().put("bank_access", false)
        // Company 8 keeps the copied bank_access false, so choosing it is refused again; company 9
        // sets it to true.
        StubServer.insert("companies", JSONObject(company.toString()).put("id", 8).put("name", "Café Durand"))
        StubServer.insert("companies", JSONObject(company.toString()).put("id", 9).put("name", "Fournil Bio").put("bank_access", true))
        host.launch().tap(R.id.btnPrimary)
        val screen = host.runUntilShown<NoAppAccessActivity>(60)
        host.runUntil { screen.findViewById<View>(R.id.vgNoAccess).isShown }
        // Only one of the two change-company buttons shows, depending on the no-access variant;
        // first throws if neither is shown.
        listOf(R.id.btnNoAppAccessChangeCompany, R.id.btnNoAccountAccessChangeCompany).map { screen.findViewById<View>(it) }.first { it.isShown }.performClick()
        val list = host.screen<CompanyPickerFragment>(screen).findViewById<RecyclerView>(fr.solbera.settings.R.id.rvCompanies)
        // The picker fills asynchronously, and the test needs exactly two rows before clicking by
        // position.
        host.runUntil { list.adapter!!.itemCount == 2 }
        row(list, 0).performClick()
        // Row 0 is refused: the app shows its snackbar, found by tag on the decor view, and the
        // picker stays open for the second choice.
        host.runUntil { screen.window.decorView.findViewWithTag<View>("snackbar") != null }
        row(list, 1).performClick()
        host.runUntilShown<MainActivity>(60)
        // Row 1 is the company the app switches to, and the stub's user now records id 9 as
        // active.
        assertEquals(9L, user.getLong("active_company"))
    }
}

/** Jobs 3 and 6: the invitation link logs in with its token; once the terms are ticked, a weak new password is refused, a strong one saved. */
@RunWith(RobolectricTestRunner::class)
class InvitationNewPasswordJobTest {
    @Test
    fun invitationLinkThenNewPassword() {
        // The browser role fills login forms with this password, the same one saved at the end of
        // the test, instead of the one in the users row.
        val host = AppHost(password = "Fournil-Lyon3!")
        // The stored password equals the link's token. The renewal status and the unsigned terms
        // make the app show the onboarding start screen with its terms box.
        user.put("password", "invit-7f3a").put("must_renew_password", "onboarding")
            .getJSONObject("legal_informations").put("terms_of_service_status", "unsigned")
        // Opens the splash screen as the link would, with the user's email encoded into the query
        // next to the token.
        host.launch(Intent(host.app, SplashActivity::class.java).setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://accounts.example/?email=${Uri.encode(user.getString("email"))}&token=invit-7f3a")))
        val login = host.runUntilShown<LoginActivity>(60)
        val start = host.screen<NewPasswordStatusOnboardingFragment>(login)
        start.findViewById<View>(R.id.cbTermsOfService).performClick()
        start.findViewById<View>(R.id.btCreatePassword).performClick()
        val form = host.screen<NewPasswordFragment>(login)
        val fields = listOf(R.id.etPassword, R.id.etConfirmPassword).map { form.findViewById<SolberaTextInput>(it) }
        // Puts the same text in both fields, so only the password rules can refuse it, then
        // validates and waits for done.
        fun type(password: String, done: () -> Boolean) {
            fields.forEach { it.findViewById<EditText>(fr.solbera.core.R.id.etInput).setText(password) }
            form.findViewById<View>(R.id.btnValidate).performClick()
            host.runUntil(done = done)
        }
        // A short password: the refusal shows as an error on the first field.
        type("court") { fields[0].error != null }
        // The strong password counts as accepted once the stub's user row holds it.
        type("Fournil-Lyon3!") { user.getString("password") == "Fournil-Lyon3!" }
        assertEquals("none", user.getString("must_renew_password"))
    }
}

/** Job 4: the sign-up page opens in the app; reaching the sign-in address closes it and tells the account is created. */
@RunWith(RobolectricTestRunner::class)
class SignUpJobTest {
    @Test
    fun signUpPage() {
        val host = AppHost()
        host.launch().runUntil { host.top?.findViewById<View>(R.id.btnSecondary)?.isShown == true }
        val config = FirebaseRemoteConfig.getInstance()
        // Remote Config defaults point both addresses at the stub server. setDefaultsAsync is
        // asynchronous, hence the wait on the next line before tapping.
        config.setDefaultsAsync(mapOf("sign_up_url" to "${StubServer.URL}signup", "sign_in_url" to "${StubServer.URL}signin"))
        host.runUntil { config.getString("sign_up_url").isNotEmpty() }
        host.tap(R.id.btnSecondary)
        val login = host.top as FragmentActivity
        val web = host.screen<WebViewFragment>(login).findViewById<WebView>(fr.solbera.core.R.id.webView)
        // The shadow records the last URL the WebView was asked to load, proving the sign-up page
        // opens inside the app.
        assertEquals("${StubServer.URL}signup", shadowOf(web).lastLoadedUrl)
        // Hands the client a main-frame redirect to the sign-in address carrying an email, the
        // navigation the page would make once the account exists.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("${StubServer.URL}signin?email=nouveau%40example.fr")
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Done when the snackbar shows and the WebViewFragment has left the fragment manager.
        host.runUntil { login.window.decorView.findViewWithTag<View>("snackbar") != null && login.supportFragmentManager.fragments.none { it is WebViewFragment } }
    }
}

/** Job 8: a pending FATCA self-certification, accepted once both boxes are ticked; the phone-link offer is declined. */
@RunWith(RobolectricTestRunner::class)
class AcceptFatcaJobTest {
    @Test
    fun acceptFatca() {
        val host = AppHost()
        // The tiles object is kept so the assertion below can see the flag the app cleared.
        val tiles = StubServer.rows("companies").first().getJSONObject("tiles").put("fatca_pending", true)
        host.launch().tap(R.id.btnPrimary)
        host.runUntil(60) { host.fragment<AcceptFatcaFragment>()?.view != null }
        val screen = host.top!!
        val accept = screen.findViewById<View>(R.id.btnAccept)
        screen.findViewById<View>(R.id.cbPersonalTaxResidenceInFrance).performClick()
        // One box ticked alone leaves the button disabled.
        assertFalse(accept.isEnabled)
        screen.findViewById<View>(R.id.cbUsPerson).performClick()
        // The outside-EU question shows only in some cases. When it shows, No is chosen, which the
        // stub's activity_outside_eu later reflects.
        screen.findViewById<View>(R.id.rbOutsideEuNo).takeIf { it.isShown }?.performClick()
        host.runUntil { accept.isEnabled }
        accept.performClick()
        // After accepting, the phone-link offer opens as SecurityActivity.
        host.runUntilShown<SecurityActivity>()
        // No snackbar here means the accept went through without an error shown.
        assertNull(screen.window.decorView.findViewWithTag<View>("snackbar"))
        assertFalse(tiles.getBoolean("fatca_pending"))
        assertFalse(StubServer.rows("companies").first().getBoolean("activity_outside_eu"))
        // Declining the offer leads on to the main screen.
        host.tap(fr.solbera.security.R.id.btnCancel)
        host.runUntilShown<MainActivity>(60)
    }
}
