/*
 * Sealed navigation outcomes: close with the picked transactions, or open the third-party override
 * screen for one.
 */
package fr.solbera.transactions.picktransaction

import fr.solbera.data.banks.models.BankTransactionShort

sealed class PickTransactionNavigationEvent {
    /**
     * Returns the picked list together with the paid-invoice flag.
     */
    data class Close(val selectedTransactions: List<BankTransactionShort>, val setInvoiceAsPaid: Boolean) :
        PickTransactionNavigationEvent()

    data class GoToOverrideThirdPartyScreen(
        val transaction: BankTransactionShort,
        val documentId: Long
    ) : PickTransactionNavigationEvent()
}
