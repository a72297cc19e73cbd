/*
 * Declares the method through which Hilt injects dependencies into an
 * InvoicingQuotationsSettingsFragment instance.
 */
package fr.solbera.invoices.settings.quotations;

public interface InvoicingQuotationsSettingsFragment_GeneratedInjector {
  void injectInvoicingQuotationsSettingsFragment(
      InvoicingQuotationsSettingsFragment invoicingQuotationsSettingsFragment);
}
