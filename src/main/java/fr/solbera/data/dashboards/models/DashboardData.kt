/*
 * Describes one dated dashboard entry that Moshi reads from JSON and that can be passed between
 * Android components as a Parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Only date has no default, so any other field may be missing from the JSON and then stays null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardData(
    val date: Date,
    val amount: BigDecimal? = null,
    val balance: BigDecimal? = null,
    @Json(name = "in") val transactionsIn: BigDecimal? = null,
    @Json(name = "out") val transactionsOut: BigDecimal? = null,
    val status: DashboardDataStatus? = null,
) : Parcelable
