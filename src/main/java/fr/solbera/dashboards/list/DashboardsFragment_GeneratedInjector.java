/*
 * Declares the method through which a DashboardsFragment receives injected fields.
 */
package fr.solbera.dashboards.list;

public interface DashboardsFragment_GeneratedInjector {
  void injectDashboardsFragment(DashboardsFragment dashboardsFragment);
}
