/*
 * Declares the method through which Hilt injects dependencies into an
 * InvoicingInvoicesSettingsFragment instance.
 */
package fr.solbera.invoices.settings.invoices;

public interface InvoicingInvoicesSettingsFragment_GeneratedInjector {
  void injectInvoicingInvoicesSettingsFragment(
      InvoicingInvoicesSettingsFragment invoicingInvoicesSettingsFragment);
}
