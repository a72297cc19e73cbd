package fr.solbera.data.banks.models

/**
 * A fake bank account transaction factory
 *
 * This class is used to create fake bank account transactions.
 *
 */
data object BankAccountTransactionFactory {
    /**
     * Get a fake bank account transaction.
     *
     * @param id The id of the fake bank account transaction
     * @return The fake bank account transaction
     */
    fun getBankAccountTransaction(id: Long): BankAccountTransaction = BankAccountTransaction(
        id = id,
        name = "BankAccountTransaction ${id + 1}",
        iban = "FR1234567890123456789012345${id + 1}",
        isWallet = false,
    )
}
