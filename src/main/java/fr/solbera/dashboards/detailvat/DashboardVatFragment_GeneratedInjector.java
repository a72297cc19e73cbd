/*
 * Declares the method through which a DashboardVatFragment receives injected fields.
 */
package fr.solbera.dashboards.detailvat;

public interface DashboardVatFragment_GeneratedInjector {
  void injectDashboardVatFragment(DashboardVatFragment dashboardVatFragment);
}
