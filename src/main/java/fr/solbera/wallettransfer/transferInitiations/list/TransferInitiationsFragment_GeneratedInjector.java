/*
 * Declares the single method through which TransferInitiationsFragment receives its injected
 * members.
 */
package fr.solbera.wallettransfer.transferInitiations.list;

public interface TransferInitiationsFragment_GeneratedInjector {
  void injectTransferInitiationsFragment(TransferInitiationsFragment transferInitiationsFragment);
}
