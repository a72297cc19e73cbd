/*
 * Tests the password renewal the policy asks for at login. The stub marks the user as needing a
 * renewal, AppHost logs in, and the test waits for the policy screen before opening the
 * new-password form. Before typing, it checks that the password field's text survives a save and
 * restore of view state through a real Parcel. A mismatched confirmation must show an error and
 * leave the stub's status unchanged. Matching fields must save the password, after which the main
 * screen opens and the status reads none.
 */
package fr.solbera.login

import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import fr.solbera.core.widget.SolberaTextInput
import fr.solbera.login.newpassword.NewPasswordFragment
import fr.solbera.login.newpassword.passwordpolicy.NewPasswordStatusPolicyFragment
import fr.solbera.receipt.AppHost
import fr.solbera.receipt.MainActivity
import fr.solbera.settings.AuthenticatingAccountManager
import fr.solbera.settings.screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.time.Duration

/** Job 6 (renew): the password policy asks for a new password at login; a mismatched confirmation is refused, then it is saved and Home opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AuthenticatingAccountManager::class])
class RenewPasswordJobTest {
    @Test
    fun renewPasswordByPolicy() {
        val host = AppHost()
        val user = StubServer.rows("users").first().put("must_renew_password", "password_policy")
        host.launch().tap(R.id.btnPrimary)
        // Waits only for the policy fragment to be present; its button may not respond yet.
        host.runUntil(60) { (host.top as? FragmentActivity)?.supportFragmentManager?.fragments?.any { it is NewPasswordStatusPolicyFragment } == true }
        val login = host.top as FragmentActivity
        host.screen<NewPasswordStatusPolicyFragment>(login)
        // Taps the reset button on each turn until the form's fragment appears, so a tap lost
        // while the screen was still settling is retried.
        host.runUntil {
            val shown = login.supportFragmentManager.fragments.any { it is NewPasswordFragment }
            if (!shown) login.findViewById<View>(R.id.btResetPassword).performClick()
            shown
        }
        val form = host.screen<NewPasswordFragment>(login)
        val fields = listOf(R.id.etPassword, R.id.etConfirmPassword).map { form.findViewById<SolberaTextInput>(it) }
        fun type(password: String, confirm: String, done: () -> Boolean) {
            // zip pairs the first field with password and the second with confirm.
            fields.zip(listOf(password, confirm)).forEach { (field, text) -> field.findViewById<EditText>(fr.solbera.core.R.id.etInput).setText(text) }
            form.findViewById<View>(R.id.btnValidate).performClick()
            host.runUntil(done = done)
        }
        // The typed password comes back through a Parcel (the app restored after Android killed it).
        val input = fields[0].findViewById<EditText>(fr.solbera.core.R.id.etInput).apply { setText("Moulin") }
        // saveHierarchyState fills the SparseArray with the field's view states, keyed by view id.
        val states = SparseArray<Parcelable>().also(fields[0]::saveHierarchyState)
        // Clearing the field first makes the assertion below prove the text came from the restored
        // state.
        input.setText("")
        // The Parcel is rewound to position 0 after writing; without that, reading would start
        // past the written data.
        fields[0].restoreHierarchyState(Parcel.obtain().apply { writeSparseArray(states); setDataPosition(0) }.readSparseArray(javaClass.classLoader))
        assertEquals("Moulin", input.text.toString())
        // A different confirmation: the error shows on the second field.
        type("Moulin-Vert8?", "Moulin-Vert9?") { fields[1].error != null }
        // The refused attempt leaves the stub's renewal status as it was.
        assertEquals("password_policy", user.getString("must_renew_password"))
        // Matching fields: the test waits until the stub's user row holds the new password.
        type("Moulin-Vert8?", "Moulin-Vert8?") { user.getString("password") == "Moulin-Vert8?" }
        // The success snackbar goes after its time, then Home opens.
        host.runUntil(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); host.top is MainActivity }
        assertEquals("none", user.getString("must_renew_password"))
    }
}
