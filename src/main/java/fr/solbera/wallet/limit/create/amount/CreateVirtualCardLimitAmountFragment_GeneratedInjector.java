/*
 * Declares one method that takes this fragment so a component can fill its injected fields.
 */
package fr.solbera.wallet.limit.create.amount;

public interface CreateVirtualCardLimitAmountFragment_GeneratedInjector {
  void injectCreateVirtualCardLimitAmountFragment(
      CreateVirtualCardLimitAmountFragment createVirtualCardLimitAmountFragment);
}
