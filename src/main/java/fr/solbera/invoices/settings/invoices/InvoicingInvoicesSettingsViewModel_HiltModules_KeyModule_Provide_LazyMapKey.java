/*
 * Gives the invoice settings view model's class name as a string key for the key module, with a
 * static field keeping that class referenced.
 */
package fr.solbera.invoices.settings.invoices;

public final class InvoicingInvoicesSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InvoicingInvoicesSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "fr.solbera.invoices.settings.invoices.InvoicingInvoicesSettingsViewModel";
}
