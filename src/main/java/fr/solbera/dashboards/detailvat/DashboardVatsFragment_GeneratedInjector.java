/*
 * Declares the method through which a DashboardVatsFragment receives injected fields.
 */
package fr.solbera.dashboards.detailvat;

public interface DashboardVatsFragment_GeneratedInjector {
  void injectDashboardVatsFragment(DashboardVatsFragment dashboardVatsFragment);
}
