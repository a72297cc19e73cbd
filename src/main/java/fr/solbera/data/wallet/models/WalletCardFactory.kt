package fr.solbera.data.wallet.models

import java.math.BigDecimal
import java.util.Date

/**
 * Fixed sample card, e.g. for previews and tests; the number is already masked.
 */
data object WalletCardFactory {
    /**
     * Each call builds a new card, and the three Date() fields take the current time, so two
     * results are not equal.
     */
    fun getWalletCard(): WalletCard = WalletCard(
        id = 4371L,
        picture = null,
        nameOnCard = "Camille Exemple",
        number = "762034******1234",
        expiryDate = "14/10/2022",
        needsEmbossing = false,
        status = WalletCardStatus.CVV_TRY_EXCEEDED,
        isTokenizable = true,
        isDirectDebitActivated = true,
        isRechargeable = true,
        hasOnlinePaymentEverBeenEnabled = false,
        hasImmediateRechargeEverBeenEnabled = false,
        monthlySpendingLimit = BigDecimal("0.00"),
        monthlySpent = BigDecimal("0.00"),
        currentMonthlyAuthorizedLimit = BigDecimal("0.00"),
        weeklySpendingLimit = BigDecimal("0.00"),
        weeklySpent = BigDecimal("0.00"),
        weekAuthorisedLimit = BigDecimal("0.00"),
        lastRechargeSetupAt = Date(),
        pinUnlockedAt = Date(),
        unlockedAt = Date()
    )
}
