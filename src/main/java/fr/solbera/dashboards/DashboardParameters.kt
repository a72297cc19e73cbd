package fr.solbera.dashboards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelized, so every field, including each data set, must itself be parcelable.
 */
@Parcelize
data class DashboardParameters(
    val type: DashboardType,
    val title: String?,
    val showLeftShadow: Boolean,
    val dataSets: List<DashboardDataSet>
) : Parcelable
