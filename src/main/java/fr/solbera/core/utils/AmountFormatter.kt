package fr.solbera.core.utils

import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.Formats.getCurrencyFormat

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class AmountFormatter(
    val appSharedPreferences: AppSharedPreferences,
) {
    fun formatBalanceAndCurrency(
        balance: BigDecimal? = null,
        currency: String? = "EUR",
        showSign: Boolean = false,
        hideFractionDigitsIfNone: Boolean = false,
        forceHideFractionDigits: Boolean = false,
        unit: String = "",
        amount: BigDecimal? = balance,
        roundToInt: Boolean = false,
        hideCurrency: Boolean = false,
        isIntegerPartBigger: Boolean = false,
        showDecimals: Boolean = true,
        prefixCurrency: String = unit,
        hideDecimals: Boolean = false,
        absoluteValue: Boolean = false,
        abbreviate: Boolean = false,
    ): String {
        // Private mode masks the amount but keeps the currency symbol, and ignores every
        // formatting flag.
        if (appSharedPreferences.privateModeActivated) {
            val currencySymbol = getCurrencyFormat(currency ?: "EUR").currency?.symbol ?: ""
            return "****** $currencySymbol"
        }

        // Abbreviation divides by a million (M) or a thousand (k) and puts the letter before the currency.
        val abbreviation = listOf(6 to "M", 3 to "k").firstOrNull { abbreviate && amount != null && amount.abs() >= BigDecimal.TEN.pow(it.first) }
        val noDecimals = forceHideFractionDigits || roundToInt || hideDecimals || !showDecimals
        val value = (if (absoluteValue) amount?.abs() else amount)?.movePointLeft(abbreviation?.first ?: 0)
            ?.let { if (noDecimals) it.setScale(0, if (roundToInt) RoundingMode.HALF_UP else RoundingMode.HALF_EVEN) else it }
        // Despite the name, true keeps two fraction digits. Forcing them off, or a whole balance
        // with hideFractionDigitsIfNone or isIntegerPartBigger, drops the minimum to zero.
        val hideMinimumFractionDigits = !noDecimals && (!(hideFractionDigitsIfNone || isIntegerPartBigger) || value == null || !value.isWholeNumber())
        val format = getCurrencyFormat(
            currency ?: "EUR",
            showSign,
            minFractionDigits = if (hideMinimumFractionDigits) 2 else 0,
            maxFractionDigits = if (noDecimals) 0 else 2,
        )
        // A null balance prints as zero. The unit insertion below needs at least two characters.
        val formatted = format.format(value ?: BigDecimal.ZERO)
        // Insert the unit just before the last two characters of the formatted amount
        return formatted.replaceRange(
            formatted.length - 2,
            formatted.length - 2,
            (abbreviation?.second ?: "") + prefixCurrency,
        ).toString().let { if (hideCurrency) it.replace((format as DecimalFormat).decimalFormatSymbols.currencySymbol, "").trim() else it }
    }
}
