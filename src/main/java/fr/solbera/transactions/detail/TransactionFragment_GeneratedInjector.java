/*
 * Declares the one method through which a TransactionFragment receives its members.
 */
package fr.solbera.transactions.detail;

public interface TransactionFragment_GeneratedInjector {
  void injectTransactionFragment(TransactionFragment transactionFragment);
}
