package fr.solbera.remediation.details;

/**
 * Generated entry point to inject the fragment: fr.solbera.remediation.details.RemediationDetailsFragment
 */
public interface RemediationDetailsFragment_GeneratedInjector {
  /**
   * Populates the injected fields of the fragment instance passed in.
   */
  void injectRemediationDetailsFragment(RemediationDetailsFragment remediationDetailsFragment);
}
