package fr.solbera.dashboards

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import fr.solbera.core.utils.AmountFormatter
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.roundToInt

internal class DashboardMoneyValueFormatter(
    val amountFormatter: AmountFormatter,
) : ValueFormatter() {
    /**
     * Called when a value from an axis is to be formatted
     * before being drawn. For performance reasons, avoid excessive calculations
     * and memory allocations inside this method.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return The amount shortened with a k, M or G unit and formatted with its currency
     */
    override fun getAxisLabel(
        value: Float,
        axis: AxisBase?,
    ): String {
        val amount = BigDecimal.valueOf(value.roundToInt().toLong())
        // This counts the digits of the rounded integer part, e.g. 12345 gives 5. For 0, log10 is
        // negative infinity, so the count goes negative and the amount passes through unchanged.
        val digits = log10(abs(amount.toDouble())).toInt() + 1
        val result =
            when (digits) {
                // Each group divides by 1000, 10^6 or 10^9, e.g. 12345 becomes 12.345 with unit k.
                // Dividing by a power of ten is always exact. Amounts of 13 or more digits stay
                // unscaled with no unit.
                4, 7, 10 -> amount.divide(BigDecimal.TEN.pow(digits - 1))
                5, 8, 11 -> amount.divide(BigDecimal.TEN.pow(digits - 2))
                6, 9, 12 -> amount.divide(BigDecimal.TEN.pow(digits - 3))
                else -> amount
            }

        val unit =
            if (digits > 3) {
                when {
                    digits <= 6 -> "k"
                    digits <= 9 -> "M"
                    digits <= 12 -> "G"
                    else -> ""
                }
            } else {
                ""
            }

        return amountFormatter.formatBalanceAndCurrency(
            amount = result,
            showDecimals = true,
            prefixCurrency = unit,
        )
    }
}
