/*
 * Chart kinds a DashboardParameters can request; Parcelable so they can travel inside it.
 */
package fr.solbera.dashboards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DashboardType : Parcelable {
    BAR_CHART,
    LINE_CHART,
    PIE_CHART
}
