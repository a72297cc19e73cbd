/*
 * Declares the single method through which RemediationEditCompanyFragment receives its injected
 * dependencies.
 */
package fr.solbera.remediation.edit.company;

public interface RemediationEditCompanyFragment_GeneratedInjector {
  void injectRemediationEditCompanyFragment(RemediationEditCompanyFragment remediationEditCompanyFragment);
}
