/*
 * Declares the single method through which RemediationEditUserFragment receives its injected
 * dependencies.
 */
package fr.solbera.remediation.edit.user;

public interface RemediationEditUserFragment_GeneratedInjector {
  void injectRemediationEditUserFragment(RemediationEditUserFragment remediationEditUserFragment);
}
