/*
 * Navigation events for this package; its one case, GoBack, carries no data.
 */
package fr.solbera.dashboards.detailvat

sealed class DashboardVatNavigationEvent {
    data object GoBack : DashboardVatNavigationEvent()
}
