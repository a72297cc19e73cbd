/*
 * Holds how many years back to compare and a list of color strings, JSON-mapped and parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardPeriodComparison(
    @Json(name = "years_back_count")
    val yearsBackCount: Int,
    val colors: List<String>,
) : Parcelable
