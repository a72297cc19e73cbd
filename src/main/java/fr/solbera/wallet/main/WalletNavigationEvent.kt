/*
 * Defines the fixed set of navigation requests in the wallet, some carrying an email, phone number
 * or bank account id.
 */
package fr.solbera.wallet.main

/**
 * Being sealed, a when over these subclasses can be exhaustive without an else branch.
 */
sealed class WalletNavigationEvent {
    data object GoToContactSupportScreen : WalletNavigationEvent()
    data class GoToEmailScreen(val email: String?, val emailSubject: String) : WalletNavigationEvent()
    data class GoToPhoneCallScreen(val phone: String?) : WalletNavigationEvent()
    data object GoToStatementsScreen : WalletNavigationEvent()
    data class GoToTransactionsScreen(val bankAccountId: Long?) : WalletNavigationEvent()
}
