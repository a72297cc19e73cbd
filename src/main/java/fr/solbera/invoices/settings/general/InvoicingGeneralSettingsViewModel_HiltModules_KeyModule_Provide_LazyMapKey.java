package fr.solbera.invoices.settings.general;

/**
 * A utility class to help refer to a value's map key without creating an instance of the enclosing class.
 */
public final class InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Always null here. It only references the view model type.
   */
  @SuppressWarnings("unused")
  static InvoicingGeneralSettingsViewModel keepFieldType = null;

  /**
   * Must equal the view model's fully qualified class name. Update it if the class moves or is
   * renamed.
   */
  public static String lazyClassKeyName = "fr.solbera.invoices.settings.general.InvoicingGeneralSettingsViewModel";

  public InvoicingGeneralSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
