/*
 * Declares the hook a component uses to inject a QuotationsFragment's fields.
 */
package fr.solbera.invoices.quotations.list;

public interface QuotationsFragment_GeneratedInjector {
  void injectQuotationsFragment(QuotationsFragment quotationsFragment);
}
