/*
 * Three screen states for the wallet: an initial one with no data, a loaded wallet, and an error.
 */
package fr.solbera.wallet.main

import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.wallet.main.model.WalletViewItem

sealed class WalletViewState {
    data object Initial : WalletViewState()

    data class Wallet(
        val walletViewItem: WalletViewItem,
        val featuresPermissions: FeaturesPermissions,
        val companyLogoUrl: String?
    ) : WalletViewState()

    /**
     * Holds the company, logo and permissions, but no wallet item.
     */
    data class Error(
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions
    ) : WalletViewState()
}
