/*
 * Declares the method that injects dependencies into a CustomerDetailFragment.
 */
package fr.solbera.customers.detail;

public interface CustomerDetailFragment_GeneratedInjector {
  void injectCustomerDetailFragment(CustomerDetailFragment customerDetailFragment);
}
