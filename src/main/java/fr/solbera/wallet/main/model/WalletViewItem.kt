/*
 * Holds the state that a wallet screen renders: an optional adviser and bank account, the company,
 * one Boolean per section that can be shown or hidden, a card count, and prebuilt onboarding step
 * and FAQ item lists.
 */
package fr.solbera.wallet.main.model

import fr.solbera.core.model.Company
import fr.solbera.data.wallet.models.WalletAdviser
import fr.solbera.data.wallet.models.WalletBankAccount

/**
 * As a data class, two items with equal fields compare equal, and copy can change a single flag.
 */
data class WalletViewItem(
    val walletAdviser: WalletAdviser?,
    val walletBankAccount: WalletBankAccount?,
    val company: Company,
    val isQuickActionsVisible: Boolean,
    val isWalletAdviserVisible: Boolean,
    val isIbanVisible: Boolean,
    val isWalletOnboardingOrderCardVisible: Boolean,
    val isWalletOrderCardVisible: Boolean,
    val isWalletOrderVirtualCardVisible: Boolean,
    val isWalletOrderVirtualCardAvailableVisible: Boolean,
    val isWalletNavigationVisible: Boolean,
    val isWalletSettingsVisible: Boolean,
    val isHideRefusedActivated: Boolean,
    val cardsCount: Int,
    val walletOnboardingStepItems: List<WalletOnboardingStepItem>,
    val walletOnBoardingFAQItems: List<WalletOnboardingFAQItem.FAQItem>
)
