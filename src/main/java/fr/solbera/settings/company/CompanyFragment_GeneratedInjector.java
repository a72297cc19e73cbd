/*
 * Declares the single callback through which a CompanyFragment instance receives its injected
 * fields.
 */
package fr.solbera.settings.company;

public interface CompanyFragment_GeneratedInjector {
  void injectCompanyFragment(CompanyFragment fragment);
}
