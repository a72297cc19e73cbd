/*
 * A titled dashboard customization holding its datasets; Moshi decodes it from JSON, and it is
 * Parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardCustomization(val title: String, val datasets: List<DashboardCustomizationDataSet>) : Parcelable
