/*
 * Holds treasury gauge figures: BigDecimal incoming and outgoing totals plus a float indicator.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardTreasuryGaugeData(
    @Json(name = "in")
    val transactionsIn: BigDecimal,
    @Json(name = "out")
    val transactionsOut: BigDecimal,
    val indicator: Float,
) : Parcelable
