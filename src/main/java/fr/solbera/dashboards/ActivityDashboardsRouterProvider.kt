/*
 * Contract for any object that exposes a DashboardsRouter through a property.
 */
package fr.solbera.dashboards

interface ActivityDashboardsRouterProvider {
    val dashboardsRouter: DashboardsRouter
}
