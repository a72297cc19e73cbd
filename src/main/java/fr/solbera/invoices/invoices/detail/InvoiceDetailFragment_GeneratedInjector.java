/*
 * Declares the hook a component uses to inject an InvoiceDetailFragment's fields.
 */
package fr.solbera.invoices.invoices.detail;

public interface InvoiceDetailFragment_GeneratedInjector {
  void injectInvoiceDetailFragment(InvoiceDetailFragment invoiceDetailFragment);
}
