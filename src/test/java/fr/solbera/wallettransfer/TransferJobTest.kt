package fr.solbera.wallettransfer

import android.view.View
import android.widget.EditText
import fr.solbera.transactions.detail.TransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/**
 * Job 86, its scheduled side: a monthly transfer opened from the Wallet tab is edited (an amount too large
 * to be scheduled first), checked on its recap and made with the password.
 */
class TransferJobTest : TransferJob() {
    @Test
    fun editAScheduledTransfer() {
        start(wallet = true)
        tap("Virements programmés")
        tap("Loyer fournil")
        var plus: View? = null
        waitFor { plus = main.supportFragmentManager.fragments.firstOrNull { it is TransactionFragment }?.view?.findViewById(fr.solbera.transactions.R.id.ivPlus); plus?.isShown == true }
        plus!!.performClick()
        tap("Modifier la transaction")
        waitFor { main.findViewById<View>(R.id.etAmount)?.isShown == true }
        val amount = main.findViewById<EditText>(R.id.etAmount)
        amount.setText("30000")
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Un virement important ne peut pas être programmé.") != null }
        amount.setText("900")
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Valider le virement") != null && shown("Minoterie Durand") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(StubServer.rows("users").first().getString("password"))
        tap(R.id.btnCreate)
        waitFor { StubServer.find("payout_schedules", 601)!!.get("amount").toString().toDouble() == 900.0 }
        assertEquals("monthly", StubServer.find("payout_schedules", 601)!!.getString("recurrency"))
    }
}
