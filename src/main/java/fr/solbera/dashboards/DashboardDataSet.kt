/*
 * Holds one chart series as nullable lists of dates, amounts and percentages, plus optional
 * gradient colours and legend text, made Parcelable by @Parcelize.
 */
package fr.solbera.dashboards

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
data class DashboardDataSet(
    val dates: List<Date>? = null,
    val amounts: List<BigDecimal?>? = null,
    @ColorInt val colorStart: Int? = null,
    @ColorInt val colorEnd: Int? = null,
    val legend: String? = null,
    val percentages: List<BigDecimal>? = null,
) : Parcelable
