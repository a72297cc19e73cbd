/*
 * Holds optional period bounds: a month count and start and end dates, each null when missing from
 * the JSON.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardPeriodValues(
    @Json(name = "number_of_months")
    val numberOfMonths: Int? = null,
    val start: Date? = null,
    val end: Date? = null,
) : Parcelable
