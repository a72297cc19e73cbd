/*
 * Gives the quotation settings view model's class name as a string key for the key module, with a
 * static field keeping that class referenced.
 */
package fr.solbera.invoices.settings.quotations;

public final class InvoicingQuotationsSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InvoicingQuotationsSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.solbera.invoices.settings.quotations.InvoicingQuotationsSettingsViewModel";
}
