/*
 * Holds the view model's fully qualified class name as a string, alongside a static field typed by
 * that class. The string must be kept in step if the class is moved or renamed.
 */
package fr.solbera.remediation.details;

public final class RemediationDetailsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RemediationDetailsViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.solbera.remediation.details.RemediationDetailsViewModel";
}
