package fr.solbera.wallettransfer

import fr.solbera.transactions.detail.TransactionFragment
import org.junit.Test

/** Job 89: the scheduled transfers from the Wallet tab, then one of them opened. */
class ScheduledTransfersJobTest : TransferJob() {
    @Test
    fun seeScheduledTransfers() {
        start(wallet = true)
        tap("Virements programmés")
        waitFor { shown("Loyer fournil") != null && shown("Tous les mois") != null && shown("850,00") != null }
        tap("Loyer fournil")
        waitFor { main.supportFragmentManager.fragments.any { it is TransactionFragment } && (shown("Minoterie Durand") != null || has("Minoterie Durand")) }
    }
}
