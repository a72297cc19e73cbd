/*
 * Pairs a period kind with its values, read from JSON by Moshi and parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardPeriod(
    val type: DashboardPeriodType,
    val values: DashboardPeriodValues,
) : Parcelable
