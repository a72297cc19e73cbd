/*
 * Pairs the fully qualified name of RemediationEditCompanyViewModel, held as a string key, with a
 * static field declared with that class's type.
 */
package fr.solbera.remediation.edit.company;

public final class RemediationEditCompanyViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static RemediationEditCompanyViewModel keepFieldType;

  /**
   * The ClassKey value for associated {@link RemediationEditCompanyViewModel}.
   */
  public static String lazyClassKeyName = "fr.solbera.remediation.edit.company.RemediationEditCompanyViewModel";
}
