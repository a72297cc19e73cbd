/*
 * Groups the optional sale and benefit threshold values, each null when absent from JSON.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardVatThresholdData(
    val sale: DashboardVatThresholdDataValue? = null,
    val benefit: DashboardVatThresholdDataValue? = null,
) : Parcelable
