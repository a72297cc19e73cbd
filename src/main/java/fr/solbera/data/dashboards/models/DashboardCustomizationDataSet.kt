/*
 * One customization dataset: an optional title, a color string, and a flag read from the JSON key
 * "reversed". Two separate add and sub selections of the same type complete it.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardCustomizationDataSet(
    val title: String? = null,
    val color: String,
    @Json(name = "reversed") val isReversed: Boolean,
    val add: DashboardCustomizationDataSetAddSub,
    val sub: DashboardCustomizationDataSetAddSub,
) : Parcelable
