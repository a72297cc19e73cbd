/*
 * Sample WalletConfig for a company wallet in creation that is waiting on the user's pay-in, and
 * for a manager user with no cards.
 */
package fr.solbera.data.wallet.models

data object WalletConfigFactory {
    /**
     * A getter, so every read builds a new WalletConfig.
     */
    val walletConfig: WalletConfig
        get() = WalletConfig(
            companyWallet = CompanyWallet(
                status = CompanyWalletStatus.WAITING_USER_PAYIN,
                isCreation = true,
                hasRemediation = false
            ),
            userWallet = UserWallet(
                type = UserWalletType.MANAGER,
                cardsCount = 0
            )
        )
}
