package fr.solbera.core.utils

import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.Formats.getCurrencyFormat

import java.math.BigDecimal

class AmountFormatter(
    val appSharedPreferences: AppSharedPreferences,
) {
    fun formatBalanceAndCurrency(
        balance: BigDecimal?,
        currency: String = "EUR",
        showSign: Boolean = false,
        hideFractionDigitsIfNone: Boolean = false,
        forceHideFractionDigits: Boolean = false,
        unit: String = "",
    ): String {
        // Private mode masks the amount but keeps the currency symbol, and ignores every
        // formatting flag.
        if (appSharedPreferences.privateModeActivated) {
            val currencySymbol = getCurrencyFormat(currency).currency?.symbol ?: ""
            return "****** $currencySymbol"
        }

        // Despite the name, true keeps two fraction digits. Forcing them off, or a whole balance
        // with hideFractionDigitsIfNone, drops the minimum to zero.
        val hideMinimumFractionDigits = !forceHideFractionDigits && (!hideFractionDigitsIfNone || balance == null || !balance.isWholeNumber())
        val format = getCurrencyFormat(
            currency,
            showSign,
            minFractionDigits = if (hideMinimumFractionDigits) 2 else 0,
            maxFractionDigits = if (forceHideFractionDigits) 0 else 2,
        )
        // A null balance prints as zero. The unit insertion below needs at least two characters.
        val formatted = format.format(balance ?: BigDecimal.ZERO)
        // Insert the unit just before the last two characters of the formatted amount
        return formatted.replaceRange(
            formatted.length - 2,
            formatted.length - 2,
            unit,
        ).toString()
    }
}
