/*
 * Declares the method through which a DashboardCustomPieFragment receives injected fields.
 */
package fr.solbera.dashboards.detailcustompie;

public interface DashboardCustomPieFragment_GeneratedInjector {
  void injectDashboardCustomPieFragment(DashboardCustomPieFragment dashboardCustomPieFragment);
}
