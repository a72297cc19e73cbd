/*
 * Wraps a bank transaction, alone or paired with one of its imputations, so both can sit in one
 * list; date, id, equality and short form are each picked per variant.
 */
package fr.solbera.data.banks.models

import java.util.Date

sealed class TransactionItem {
    data class Transaction(val transaction: BankTransactionList): TransactionItem()
    data class TransactionImputation(
        val transaction: BankTransactionList,
        val transactionImputation: BankTransactionImputation,
    ): TransactionItem()

    /**
     * Equal only within the same variant, so a transaction never equals an imputation of itself.
     */
    override fun equals(other: Any?): Boolean {
        return (this is Transaction && other is Transaction && transaction == other.transaction) ||
                (this is TransactionImputation && other is TransactionImputation && transaction == other.transaction && transactionImputation == other.transactionImputation)
    }

    fun getDate(): Date = when (this) {
        is Transaction -> transaction.realizationDate
        is TransactionImputation -> transaction.realizationDate
    }

    /**
     * An imputation yields its own id, not the transaction's, and throws if that id is null.
     */
    fun getId(): Long = when (this) {
        is Transaction -> transaction.id
        is TransactionImputation -> transactionImputation.id!!
    }

    override fun hashCode(): Int = when (this) {
        is Transaction -> transaction.hashCode()
        is TransactionImputation -> transaction.hashCode() + transactionImputation.hashCode()
    }

    /**
     * An imputation's short form also carries its parent transaction's id.
     */
    fun toBankTransactionShort(): BankTransactionShort = when (this) {
        is Transaction -> transaction.toBankTransactionShort()
        is TransactionImputation -> transactionImputation.toBankTransactionShort(transaction.id)
    }
}
