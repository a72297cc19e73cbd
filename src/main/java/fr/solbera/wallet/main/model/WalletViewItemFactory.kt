/*
 * Returns a fixed sample WalletViewItem built from other sample factories, with a fixed set of
 * visibility flags and onboarding steps and FAQ items that use no-op callbacks.
 */
package fr.solbera.wallet.main.model

import fr.solbera.core.model.CompanyFactory
import fr.solbera.data.wallet.models.WalletAdviserFactory
import fr.solbera.data.wallet.models.WalletConfigFactory
import fr.solbera.data.wallet.models.WalletFactory
import fr.solbera.data.wallet.models.WalletOnboardingFAQFactory

data object WalletViewItemFactory {

    // Builds a sample WalletViewItem whose actions do nothing.
    fun getWalletViewItem(): WalletViewItem {
        // Step items are built from the sample wallet config, and the empty lambdas make copying
        // the IBAN or finalizing onboarding do nothing.
        val walletOnBoardingStepItems = WalletOnboardingStepItem.buildWalletOnboarding(
            walletConfig = WalletConfigFactory.walletConfig,
            copyIban = {},
            finalizeOnboarding = {}
        )

        // FAQ items come from the sample FAQ list, and the empty click handler makes tapping one
        // do nothing.
        val walletOnBoardingFAQItems = WalletOnboardingFAQItem.buildFAQItems(
            walletOnboardingFAQList = WalletOnboardingFAQFactory.walletOnboardingFAQList,
            onItemClicked = {},
        )

        return WalletViewItem(
            walletAdviser = WalletAdviserFactory.getWalletAdviser(),
            walletBankAccount = WalletFactory.wallet.bankAccountWallet!!,
            company = CompanyFactory.getCompany(),
            isQuickActionsVisible = false,
            isWalletAdviserVisible = true,
            isIbanVisible = true,
            isWalletOnboardingOrderCardVisible = true,
            isWalletOrderCardVisible = true,
            isWalletOrderVirtualCardVisible = true,
            isWalletOrderVirtualCardAvailableVisible = true,
            isWalletNavigationVisible = true,
            isWalletSettingsVisible = true,
            isHideRefusedActivated = true,
            cardsCount = 1,
            walletOnboardingStepItems = walletOnBoardingStepItems,
            walletOnBoardingFAQItems = walletOnBoardingFAQItems,
        )
    }
}
