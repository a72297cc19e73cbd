/*
 * Declares the one method through which a TransactionsFragment receives its members.
 */
package fr.solbera.transactions.list;

public interface TransactionsFragment_GeneratedInjector {
  void injectTransactionsFragment(TransactionsFragment transactionsFragment);
}
