/*
 * Runs one scenario against the stub server in two halves that share a single login. The first
 * half creates and sends a new transfer; the second edits an existing scheduled one. Each step
 * drives the screen through TransferJob's tap and waitFor helpers and then checks the stub
 * server's rows. The assertions therefore rest on the seeded state of account 301 and schedule
 * 601.
 */
package fr.solbera.wallettransfer

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fr.solbera.core.widget.SolberaTextInput
import fr.solbera.transactions.detail.TransactionFragment
import fr.solbera.wallet.main.WalletFragment
import fr.solbera.wallettransfer.detail.TransferDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.StubServer

/**
 * Job 86: a one-off transfer from a beneficiary of the Wallet tab (this phone linked first, as the app asks; amount, a label with a forbidden "//"
 * first, a wrong password on the recap first), then a monthly transfer opened from the Wallet tab edited (an amount
 * too large to be scheduled first), each checked on its recap and made with the password.
 */
class TransferJobTest : TransferJob() {
    @Test
    fun makeAndEditTransfers() {
        start(wallet = true)
        // Read once from the first stub user and reused for both validations.
        val password = StubServer.rows("users").first().getString("password")
        firstTransferTo("Minoterie Durand")
        main.findViewById<EditText>(R.id.etAmount).setText("120")
        tap(R.id.clTransferSchedule)
        var detail: View? = null
        // The detail view is captured inside waitFor, because the fragment and its view exist only
        // once the schedule row's tap has been handled.
        waitFor { detail = main.supportFragmentManager.fragments.firstOrNull { it is TransferDetailFragment }?.view; detail?.isShown == true }
        val label = detail!!.findViewById<SolberaTextInput>(R.id.ttiLabel)
        label.findViewById<EditText>(fr.solbera.core.R.id.etInput).setText("Facture//42")
        // The error must show before the label is corrected, so the forbidden text is proven to be
        // rejected.
        waitFor { label.error == "Le libellé contient des caractères non autorisés." }
        label.findViewById<EditText>(fr.solbera.core.R.id.etInput).setText("Facture 42")
        val menu = detail!!.findViewById<Toolbar>(R.id.toolbar).menu
        // A disabled menu item ignores performIdentifierAction, so the test waits until the
        // corrected label enables it.
        waitFor { menu.findItem(R.id.menu_validate).isEnabled }
        hosted { menu.performIdentifierAction(R.id.menu_validate, 0) }
        // Both conditions matter: the label is carried back to the transfer screen, and the detail
        // screen is gone.
        waitFor { main.findViewById<TextView>(R.id.tvTransferScheduleLabel)?.text == "Facture 42" && detail?.isShown != true }
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Valider le virement") != null && shown("Minoterie Durand") != null }
        main.findViewById<EditText>(R.id.etPassword).setText("faux")
        tap(R.id.btnCreate)
        waitFor { shown("Authentification échouée. Veuillez réessayer.") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(password)
        tap(R.id.btnCreate)
        waitFor { shown("Votre virement de 120,00 à Minoterie Durand a bien été envoyé.") != null }
        // The 120 must be reflected in account 301's authorized balance. The value is read through
        // toString, so the row may hold either an int or a double.
        assertEquals(12360.55, StubServer.find("bank_accounts", 301)!!.get("authorized_balance").toString().toDouble(), 0.001)

        // Leaves the confirmation screen before going back to the Wallet tab.
        hosted { main.onBackPressedDispatcher.onBackPressed() }
        tap(fr.solbera.receipt.R.id.navigation_wallet)
        waitFor { main.supportFragmentManager.fragments.any { it is WalletFragment } && has("Bénéficiaires") }
        tap("Virements programmés")
        tap("Loyer fournil")
        var plus: View? = null
        waitFor { plus = main.supportFragmentManager.fragments.firstOrNull { it is TransactionFragment }?.view?.findViewById(fr.solbera.transactions.R.id.ivPlus); plus?.isShown == true }
        plus!!.performClick()
        tap("Modifier la transaction")
        waitFor { main.findViewById<View>(R.id.etAmount)?.isShown == true && main.findViewById<EditText>(R.id.etAmount).text.contains("850") }
        val amount = main.findViewById<EditText>(R.id.etAmount)
        // 30000 is refused for a scheduled transfer, as the awaited message shows; 900 then goes
        // through.
        amount.setText("30000")
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Un virement important ne peut pas être programmé.") != null }
        amount.setText("900")
        tap(R.id.btnValidateTransfer)
        waitFor { shown("Valider le virement") != null && shown("Minoterie Durand") != null }
        main.findViewById<EditText>(R.id.etPassword).setText(password)
        tap(R.id.btnCreate)
        // Waits on the stub row rather than the screen: the edit is done once schedule 601 holds
        // 900, and its monthly recurrence must survive the edit.
        waitFor { StubServer.find("payout_schedules", 601)!!.get("amount").toString().toDouble() == 900.0 }
        assertEquals("monthly", StubServer.find("payout_schedules", 601)!!.getString("recurrency"))
    }
}
