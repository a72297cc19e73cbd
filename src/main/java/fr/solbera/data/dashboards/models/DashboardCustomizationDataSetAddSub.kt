/*
 * Holds integer labels and tags plus standard indicator strings, read from the JSON key
 * standard_indicators; each dataset carries one for add and one for sub.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardCustomizationDataSetAddSub(val labels: List<Int>, val tags: List<Int>, @Json(name = "standard_indicators") val standardIndicators: List<String>) : Parcelable
