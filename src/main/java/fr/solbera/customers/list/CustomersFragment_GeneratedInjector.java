/*
 * Declares the method that injects dependencies into a CustomersFragment.
 */
package fr.solbera.customers.list;

public interface CustomersFragment_GeneratedInjector {
  void injectCustomersFragment(CustomersFragment customersFragment);
}
