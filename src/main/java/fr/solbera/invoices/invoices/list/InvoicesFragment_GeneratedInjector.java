/*
 * Declares the hook a component uses to inject an InvoicesFragment's fields.
 */
package fr.solbera.invoices.invoices.list;

public interface InvoicesFragment_GeneratedInjector {
  void injectInvoicesFragment(InvoicesFragment invoicesFragment);
}
