/*
 * Minimal dashboard reference: a numeric id and a free-form type string, parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DashboardShort(
    val id: Long,
    val type: String,
) : Parcelable
