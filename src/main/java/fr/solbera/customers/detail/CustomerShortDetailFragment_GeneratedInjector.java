/*
 * Declares the method that injects dependencies into a CustomerShortDetailFragment.
 */
package fr.solbera.customers.detail;

public interface CustomerShortDetailFragment_GeneratedInjector {
  void injectCustomerShortDetailFragment(CustomerShortDetailFragment customerShortDetailFragment);
}
