/*
 * Declares one method that takes this fragment so a component can inject it.
 */
package fr.solbera.wallet.limit.manage.amount;

public interface CardLimitAmountFragment_GeneratedInjector {
  void injectCardLimitAmountFragment(CardLimitAmountFragment cardLimitAmountFragment);
}
