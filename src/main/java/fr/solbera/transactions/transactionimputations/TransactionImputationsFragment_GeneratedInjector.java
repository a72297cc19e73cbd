/*
 * Declares a single void method taking a TransactionImputationsFragment instance as its only
 * argument.
 */
package fr.solbera.transactions.transactionimputations;

public interface TransactionImputationsFragment_GeneratedInjector {
  void injectTransactionImputationsFragment(
      TransactionImputationsFragment transactionImputationsFragment);
}
