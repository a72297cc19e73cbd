package fr.solbera.remediation;

/**
 * Generated entry point to inject the activity: fr.solbera.remediation.RemediationActivity
 */
public interface RemediationActivity_GeneratedInjector {
  /**
   * Reached through generatedComponent() in Hilt_RemediationActivity, which casts the component to
   * this type.
   */
  void injectRemediationActivity(RemediationActivity remediationActivity);
}
