package fr.solbera.remediation.edit.user;

public final class RemediationEditUserViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned here; it ties this holder to the view model type.
   */
  static RemediationEditUserViewModel keepFieldType;

  /**
   * The ClassKey value for associated {@link RemediationEditUserViewModel}.
   */
  public static String lazyClassKeyName = "fr.solbera.remediation.edit.user.RemediationEditUserViewModel";
}
