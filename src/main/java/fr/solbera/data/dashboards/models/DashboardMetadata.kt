/*
 * Wraps an optional dashboard header so that the JSON header object may be absent.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DashboardMetadata(
    val header: DashboardHeader? = null,
) : Parcelable
