/*
 * Null-tolerant BigDecimal helpers for percentages, sign tests and whole-number checks.
 */
package fr.solbera.core.utils

import java.math.BigDecimal
import java.math.RoundingMode

// ((firstBigDecimal * 100) / secondBigDecimal)
fun BigDecimal?.getPercentageByValue(value: BigDecimal?) =
    try {
        // Example: 25 of 200 gives 2500 / 200 = 12.50 at scale 2. A null or zero divisor throws,
        // which is caught and returns null.
        this?.multiply(BigDecimal(100))?.divide(
            value,
            2,
            RoundingMode.HALF_UP
        )
    } catch (e: Exception) {
        null
    }

fun BigDecimal?.getValueByPercentage(percentage: BigDecimal?) =
    try {
        // Example: 200 at 15 percent gives 200 * 0.15 = 30.00. A null percentage makes multiply
        // throw, which is caught and returns null.
        this?.multiply(percentage?.divide(BigDecimal(100)))?.setScale(2, RoundingMode.HALF_UP)
    } catch (e: Exception) {
        null
    }

fun BigDecimal.isNegative() = this < BigDecimal.ZERO
/**
 * Zero counts as positive and not as negative.
 */
fun BigDecimal.isPositive() = this >= BigDecimal.ZERO

/**
 * compareTo ignores scale, so 5.00 counts as whole while 5.10 does not.
 */
fun BigDecimal.isWholeNumber() =
    this.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0
