/*
 * Screen states published by TransactionImputationsViewModel: a failure, an in-progress save, or
 * the full list with its derived totals.
 */
package fr.solbera.transactions.transactionimputations

import fr.solbera.data.banks.models.TransactionImputationItem
import java.math.BigDecimal

sealed class TransactionImputationsViewState {
    data class Error(val throwable: Throwable) : TransactionImputationsViewState()

    data object Loading : TransactionImputationsViewState()

    /**
     * deletedTransactionImputationPosition is the 0-based position that was just removed, and it
     * is null for every other update.
     */
    data class TransactionImputations(
        val transactionImputations: List<TransactionImputationItem>,
        val isEditingTransactionImputations: Boolean,
        val remainingAmount: BigDecimal,
        val isRemainingAmountFloating: Boolean,
        val areTransactionImputationsValid: Boolean,
        val deletedTransactionImputationPosition: Int? = null
    ) : TransactionImputationsViewState()
}
