/*
 * Declares a single void method that accepts a PickTransactionFragment instance.
 */
package fr.solbera.transactions.picktransaction;

public interface PickTransactionFragment_GeneratedInjector {
  void injectPickTransactionFragment(PickTransactionFragment pickTransactionFragment);
}
