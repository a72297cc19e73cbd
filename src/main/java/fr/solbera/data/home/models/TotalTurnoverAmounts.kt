/*
 * Parcelable pair of turnover totals, this month's and last month's, where last month is read from
 * the JSON field last_month.
 */
package fr.solbera.data.home.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TotalTurnoverAmounts(
    val current: BigDecimal,
    @Json(name = "last_month")
    val lastMonth: BigDecimal
) : Parcelable
