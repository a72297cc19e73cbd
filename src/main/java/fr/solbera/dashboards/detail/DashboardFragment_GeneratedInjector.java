/*
 * Declares the method through which a DashboardFragment receives injected fields.
 */
package fr.solbera.dashboards.detail;

public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
