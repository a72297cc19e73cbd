/*
 * Builds one fixed sample WalletCard with invented holder data, a CVV_TRY_EXCEEDED state, all
 * weekly limits and totals at zero, and ATM, NFC and online use enabled but not foreign or
 * virtual.
 */
package fr.solbera.data.wallet.models

import java.math.BigDecimal
import java.util.Date

data object WalletCardFactory {
    /**
     * Each call builds a new card, and createdAt, sendAt and receivedAt take the current time of
     * that call, so cards from separate calls can carry different timestamps.
     */
    fun getWalletCard(): WalletCard = WalletCard(
        id = 4371L,
        name = null,
        embossedName = "Camille Exemple",
        maskedPan = "762034******1234",
        expiryDateString = "14/10/2022",
        willExpireSoon = false,
        state = WalletCardStatus.CVV_TRY_EXCEEDED,
        atm = true,
        nfc = true,
        online = true,
        foreign = false,
        virtual = false,
        limitAtmWeek = BigDecimal("0.00"),
        totalAtmWeek = BigDecimal("0.00"),
        maxLimitAtmWeek = BigDecimal("0.00"),
        limitPaymentWeek = BigDecimal("0.00"),
        totalPaymentWeek = BigDecimal("0.00"),
        maxLimitPaymentWeek = BigDecimal("0.00"),
        createdAt = Date(),
        sendAt = Date(),
        receivedAt = Date()
    )
}
