package fr.solbera.login

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import fr.solbera.login.accepttermsofservice.AcceptLegalInformationsFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Account jobs of the login screens, from the launcher icon. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private val user get() = StubServer.rows("users").first()

    private inline fun <reified T> AppHost.fragment() =
        (top as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()

    /** Job 7: updated GDPR to accept; the button waits for its box to be checked. */
    @Test
    fun acceptUpdatedGdpr() {
        val host = AppHost()
        user.getJSONObject("legal_informations").put("gdpr_status", "to_update")
        host.launch().runUntil(60) { host.fragment<AcceptLegalInformationsFragment>()?.view != null }
        val screen = host.top!!
        val accept = screen.findViewById<View>(R.id.btnAccept)
        assertFalse(screen.findViewById<View>(R.id.cbTermsOfService).isShown)
        assertFalse(accept.isEnabled)
        screen.findViewById<CheckBox>(R.id.cbGdpr).performClick()
        host.runUntil { accept.isEnabled }
        accept.performClick()
        host.runUntilShown<MainActivity>(60)
        assertEquals("up_to_date", user.getJSONObject("legal_informations").getString("gdpr_status"))
    }
}
