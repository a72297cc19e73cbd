/*
 * Sample Wallet holding one bank account, rebuilt on every read of wallet.
 */
package fr.solbera.data.wallet.models

data object WalletFactory {
    val wallet: Wallet
        get() = Wallet(
            bankAccountWallet = WalletBankAccount(id = 1, iban = "FR7612345678901234567890123", bic = "ABCD")
        )
}
