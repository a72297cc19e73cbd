/*
 * Screen states pushed by DashboardsViewModel: loading, no dashboards, the dashboards to show, or
 * a failure whose throwable may be null.
 */
package fr.solbera.dashboards.list

import fr.solbera.data.dashboards.models.Dashboard

sealed class DashboardsViewState {

    data object Loading : DashboardsViewState()

    data object NoDashboard : DashboardsViewState()

    data class Dashboards(val dashboards: List<Dashboard>) :
        DashboardsViewState()

    data class Error(val throwable: Throwable?) : DashboardsViewState()
}
