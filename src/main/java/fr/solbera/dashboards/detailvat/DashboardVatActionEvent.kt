/*
 * Action events for this package; its one case, Error, carries the failing Throwable.
 */
package fr.solbera.dashboards.detailvat

sealed class DashboardVatActionEvent {
    data class Error(val throwable: Throwable) : DashboardVatActionEvent()
}
