/*
 * Declares one method that takes this fragment so a component can inject it.
 */
package fr.solbera.wallet.limit.manage;

public interface ManageCardLimitFragment_GeneratedInjector {
  void injectManageCardLimitFragment(ManageCardLimitFragment manageCardLimitFragment);
}
