/*
 * Drives security settings end to end. One class chooses, asks for and deactivates the app's
 * 4-digit code. One sends the password-reset e-mail and turns on private mode. One links this
 * phone by SMS code, lists SCA requests and unlinks it. Each test assigns the shared top-level
 * host before calling any helper, because every helper reads it. The helpers find a settings
 * switch, locate the topmost screen with a code field, and type a code while polling for a
 * caller-given condition.
 */
package fr.solbera.security

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.security.auth.AuthSecurityActivity
import fr.solbera.security.linkphone.LinkPhoneIntroFragment
import fr.solbera.security.linkphone.LinkPhoneOutroFragment
import fr.solbera.security.linkphone.link.LinkPhoneFragment
import fr.solbera.security.linkphone.unlink.UnlinkPhoneFragment
import fr.solbera.security.scarequests.ScaRequestsFragment
import org.junit.Assert.assertEquals
import fr.solbera.settings.openSettings
import fr.solbera.settings.security.SecurityOverviewFragment
import fr.solbera.settings.screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.StubServer

/**
 * Shared by all helpers below, and each test sets it first. Reading it earlier throws, since it is
 * lateinit.
 */
private lateinit var host: AppHost

/**
 * Returns the switch inside the settings row with this id. The default row is the code row.
 */
private fun codeSwitch(main: MainActivity, id: Int = fr.solbera.settings.R.id.svCode): CompoundButton {
    // Opens the security section only when the row isn't shown yet, so a second call does not
    // click it closed.
    if (main.findViewById<View>(id)?.isShown != true) main.findViewById<View>(fr.solbera.settings.R.id.svSecurity).performClick()
    host.runUntil { main.findViewById<View>(id)?.isShown == true }
    // The switch is searched inside the row because every row's switch has the same id.
    return main.findViewById<View>(id).findViewById(fr.solbera.core.R.id.swSwitch)
}

/** The topmost screen's view that has a code field. */
private fun codeScreen() = (host.top as? FragmentActivity)?.supportFragmentManager?.fragments
    ?.lastOrNull { it.view?.findViewById<View>(R.id.etCode)?.isShown == true }?.view

/** Types [code] into the code field on top and waits for the app to answer. */
private fun type(code: String, then: () -> Boolean) {
    host.runUntil { codeScreen() != null }
    codeScreen()!!.findViewById<EditText>(R.id.etCode).setText(code)
    // Each poll moves the main looper 100 ms of fake time ahead, so the app's delayed code check
    // can run before then() is tested.
    host.runUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); then() }
}

/**
 * False both when no code screen is on top and when its error view is hidden.
 */
private fun errorShown() = codeScreen()?.findViewById<View>(R.id.tvError)?.isShown == true

/** Types four digits and deletes the last within the 300 ms before the check: nothing is checked. */
private fun typeAndDeleteOne() {
    host.runUntil { codeScreen() != null }
    val screen = codeScreen()!!
    // Both texts are set with no looper step between them, so the four-digit text is replaced
    // before anything runs.
    screen.findViewById<EditText>(R.id.etCode).apply { setText("1234"); setText("123") }
    // Moves 500 ms of fake time ahead, past the 300 ms delay, so any pending check has had its
    // chance to run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    // The same screen with no error means the shortened code was neither accepted nor refused.
    assertTrue(codeScreen() === screen && !errorShown())
}

/** Jobs 20 to 22: the app's 4-digit security code, chosen (a mismatch refused), asked at start (a wrong one refused), deactivated; a code shortened within 300 ms is not checked. */
@RunWith(RobolectricTestRunner::class)
class SecurityCodeJobTest {
    @Test
    fun chooseUnlockAndDeactivateCode() {
        // Set before any helper runs, since they all read host.
        host = AppHost()
        StubServer.rows("users").first().put("has_wallet_access", false)
        var main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        val switch = codeSwitch(main)
        // A fresh user starts with the code off.
        assertFalse(switch.isChecked)
        switch.performClick()
        host.runUntil { main.findViewById<View>(R.id.btnValidate)?.isShown == true }
        main.findViewById<View>(R.id.btnValidate).performClick()
        host.runUntil { codeScreen() != null }
        // Kept to tell the confirm screen from the choose screen. The first correct code succeeds
        // once a different code screen is on top.
        val first = codeScreen()
        typeAndDeleteOne()
        type("1234") { codeScreen().let { it != null && it !== first } }
        typeAndDeleteOne()
        // 1243 does not match the 1234 chosen, so the confirm screen shows its error.
        type("1243", ::errorShown)
        // The matching confirmation turns the switch on.
        type("1234") { switch.isChecked }

        // Job 21: the next start asks the code; a wrong one is refused.
        host.launch().runUntilShown<AuthSecurityActivity>(60)
        // The start screen also ignores a shortened code.
        typeAndDeleteOne()
        type("0000", ::errorShown)
        // The right code lets the start go on to MainActivity.
        type("1234") { host.top is MainActivity }

        // Job 22: deactivating asks the code again.
        main = openSettings(host)
        val again = codeSwitch(main)
        assertTrue(again.isChecked)
        // Unchecking asks for the code first, so the switch goes off only after 1234 is typed.
        again.performClick()
        host.tap(R.id.btnValidate)
        type("1234") { !again.isChecked }
    }
}

/** Job 23: the password-reset e-mail is sent by Auth0; private mode is turned on. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetAndPrivateModeJobTest {
    @Test
    fun passwordResetAndPrivateMode() {
        host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        main.findViewById<View>(fr.solbera.settings.R.id.svSecurity).performClick()
        host.tap(fr.solbera.settings.R.id.svPassword)
        // The stub server records sent e-mails. A password_reset row shows the request reached it.
        host.runUntil { StubServer.rows("sent_emails").any { it.getString("kind") == "password_reset" } }
        // The security section is already open, so codeSwitch only fetches the private mode row's
        // switch.
        codeSwitch(main, fr.solbera.settings.R.id.svPrivateMode).performClick()
        // Read back from the app's preferences, so the click must have been stored, not only
        // shown.
        assertTrue(AppSharedPreferences(host.app).privateModeActivated)
    }
}

/** Jobs 25 to 27: link this phone with the SMS code (a wrong code refused), see the SCA requests, unlink. */
@RunWith(RobolectricTestRunner::class)
class LinkPhoneJobTest {
    @Test
    fun linkPhoneReviewScaRequestsAndUnlink() {
        host = AppHost()
        val main = openSettings(host.launch().apply { tap(fr.solbera.login.R.id.btnPrimary) })
        // Opens the security section if needed and returns the link-phone switch.
        val link = codeSwitch(main, fr.solbera.settings.R.id.svLinkPhone)
        link.performClick()
        host.screen<LinkPhoneIntroFragment>(main).findViewById<View>(R.id.btnValidate).performClick()
        val screen = host.screen<LinkPhoneFragment>(main)
        // Waits until the server has issued an SMS code, so a real one exists to type later.
        host.runUntil { StubServer.rows("sms_codes").isNotEmpty() }
        // A wrong code, whose refusal shows as the view tagged snackbar.
        screen.findViewById<EditText>(R.id.etCode).setText("000000")
        screen.findViewById<View>(R.id.btnValidate).performClick()
        host.runUntil { main.window.decorView.findViewWithTag<View>("snackbar") != null }
        // The last sms_codes row is the code the server just issued.
        screen.findViewById<EditText>(R.id.etCode).setText(StubServer.rows("sms_codes").last().getString("code"))
        screen.findViewById<View>(R.id.btnValidate).performClick()
        host.screen<LinkPhoneOutroFragment>(main).findViewById<View>(R.id.btnValidate).performClick()
        // Requires both the switch on and exactly one enrolled_devices row.
        host.runUntil { link.isChecked && StubServer.rows("enrolled_devices").size == 1 }

        main.findViewById<View>(fr.solbera.settings.R.id.svScaRequests).performClick()
        val list = host.screen<ScaRequestsFragment>(main).findViewById<RecyclerView>(R.id.rvScaRequests)
        // Passes when exactly two rows with a type view are laid out.
        host.runUntil { (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.tvType) != null } == 2 }
        main.onBackPressedDispatcher.onBackPressed()

        val linked = host.screen<SecurityOverviewFragment>(main).findViewById<View>(fr.solbera.settings.R.id.svLinkPhone)
            .findViewById<CompoundButton>(fr.solbera.core.R.id.swSwitch)
        linked.performClick()
        host.screen<UnlinkPhoneFragment>(main).findViewById<View>(R.id.btnValidate).performClick()
        // Unlinking must remove the enrolled_devices row and turn the switch off.
        host.runUntil { StubServer.rows("enrolled_devices").isEmpty() && !linked.isChecked }
    }
}
