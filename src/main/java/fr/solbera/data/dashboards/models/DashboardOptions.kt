/*
 * Holds optional display settings for a dashboard: period, period comparison, a cumulation flag
 * and customization.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys period_comparison and cumulated map to periodComparison and isCumulated.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardOptions(
    val period: DashboardPeriod? = null,
    @Json(name = "period_comparison") val periodComparison: DashboardPeriodComparison? = null,
    @Json(name = "cumulated") val isCumulated: Boolean? = null,
    val customization: DashboardCustomization? = null
) : Parcelable
