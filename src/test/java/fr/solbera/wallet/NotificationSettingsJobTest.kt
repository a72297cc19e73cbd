/*
 * Drives the Wallet tab's notification settings through view ids rather than Compose texts. Each
 * step polls with host.runUntil until a view is shown, and the saved switch is judged from the
 * stub's user_settings row, not from the screen.
 */
package fr.solbera.wallet

import android.view.View
import android.widget.CompoundButton
import fr.solbera.receipt.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Job 85: the card-payment notification switch is turned on and saved in the user's settings. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest : WalletJob() {
    @Test
    fun chooseWalletNotifications() {
        val main = walletTab("BM")
        click("BM")
        host.runUntil { main.findViewById<View>(R.id.svNotifications)?.isShown == true }
        main.findViewById<View>(R.id.svNotifications).performClick()
        var card: CompoundButton? = null
        host.runUntil { main.findViewById<CompoundButton>(R.id.swCardPayment)?.also { card = it }?.isShown == true }
        host.runUntil { main.findViewById<CompoundButton>(R.id.swMoneyIn).isChecked }
        // The final wait reads this same row object again, so it can only end if the stub changes
        // the row in place.
        val setting = StubServer.rows("user_settings").first { it.getString("key") == "wallet_transaction_authorized_notification" }
        assertEquals(false, card!!.isChecked)
        card!!.performClick()
        host.runUntil { setting.getBoolean("value") }
    }
}
