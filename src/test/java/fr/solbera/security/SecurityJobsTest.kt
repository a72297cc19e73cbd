package fr.solbera.security

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.security.auth.AuthSecurityActivity
import fr.solbera.settings.openSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Jobs 20 to 22: the app's 4-digit security code, chosen, asked at start, deactivated. */
@RunWith(RobolectricTestRunner::class)
class SecurityJobsTest {
    private lateinit var host: AppHost

    private fun codeSwitch(main: MainActivity): CompoundButton {
        main.findViewById<View>(fr.solbera.settings.R.id.svSecurity).performClick()
        host.runUntil { main.findViewById<View>(fr.solbera.settings.R.id.svCode)?.isShown == true }
        return main.findViewById<View>(fr.solbera.settings.R.id.svCode).findViewById(fr.solbera.core.R.id.swSwitch)
    }

    /** The topmost screen's view that has a code field. */
    private fun codeScreen() = (host.top as? FragmentActivity)?.supportFragmentManager?.fragments
        ?.lastOrNull { it.view?.findViewById<View>(R.id.etCode)?.isShown == true }?.view

    /** Types [code] into the code field on top and waits for the app to answer. */
    private fun type(code: String, then: () -> Boolean) {
        host.runUntil { codeScreen() != null }
        codeScreen()!!.findViewById<EditText>(R.id.etCode).setText(code)
        host.runUntil(done = then)
    }

    private fun errorShown() = codeScreen()?.findViewById<View>(R.id.tvError)?.isShown == true

    @Test
    fun chooseUnlockAndDeactivateCode() {
        host = AppHost()
        StubServer.rows("users").first().put("has_wallet_access", false)
        var main = openSettings(host.launch())
        val switch = codeSwitch(main)
        assertFalse(switch.isChecked)
        switch.performClick()
        host.runUntil { main.findViewById<View>(R.id.btnValidate)?.isShown == true }
        main.findViewById<View>(R.id.btnValidate).performClick()
        host.runUntil { codeScreen() != null }
        val first = codeScreen()
        type("1234") { codeScreen().let { it != null && it !== first } }
        type("1243", ::errorShown)
        type("1234") { switch.isChecked }

        // Job 21: the next start asks the code; a wrong one is refused.
        host.launch().runUntilShown<AuthSecurityActivity>(60)
        type("0000", ::errorShown)
        type("1234") { host.top is MainActivity }

        // Job 22: deactivating asks the code again.
        main = openSettings(host)
        val again = codeSwitch(main)
        assertTrue(again.isChecked)
        again.performClick()
        main.findViewById<View>(R.id.btnValidate).performClick()
        type("1234") { !again.isChecked }
    }
}
