/*
 * Declares the one method through which a TransactionFiltersFragment receives its members.
 */
package fr.solbera.transactions.filters;

public interface TransactionFiltersFragment_GeneratedInjector {
  void injectTransactionFiltersFragment(TransactionFiltersFragment transactionFiltersFragment);
}
