/*
 * States that a dashboard entry can carry; Moshi parses it without a generated adapter.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class DashboardDataStatus : Parcelable {
    SENT,
    PENDING,
    ONGOING,
    NONE
}
