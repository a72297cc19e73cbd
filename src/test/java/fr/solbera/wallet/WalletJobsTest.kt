package fr.solbera.wallet

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 72: the Wallet tab shows the business account (IBAN, BIC, cards) from the stub. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest : WalletJob() {
    @Test
    fun job72WalletTabShowsTheAccount() {
        walletTab("FR76")
        assertTrue(has("STUBFRPPXXX") && has("2 carte(s)"))
    }
}
