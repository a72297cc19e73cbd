/*
 * Declares the one method through which a MultiSelectionListBankAccount view receives its members.
 */
package fr.solbera.transactions.filters;

public interface MultiSelectionListBankAccount_GeneratedInjector {
  void injectMultiSelectionListBankAccount(MultiSelectionListBankAccount multiSelectionListBankAccount);
}
