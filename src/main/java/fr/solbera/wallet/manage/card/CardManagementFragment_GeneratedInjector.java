/*
 * Declares one method that takes this fragment so a component can inject it.
 */
package fr.solbera.wallet.manage.card;

public interface CardManagementFragment_GeneratedInjector {
  void injectCardManagementFragment(CardManagementFragment cardManagementFragment);
}
