/*
 * Declares the hook a component uses to inject an InvoicingGeneralSettingsFragment's fields.
 */
package fr.solbera.invoices.settings.general;

public interface InvoicingGeneralSettingsFragment_GeneratedInjector {
  void injectInvoicingGeneralSettingsFragment(
      InvoicingGeneralSettingsFragment invoicingGeneralSettingsFragment);
}
