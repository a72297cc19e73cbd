/*
 * Declares the single method through which TransferFragment receives its injected members.
 */
package fr.solbera.wallettransfer.transfer;

public interface TransferFragment_GeneratedInjector {
  void injectTransferFragment(TransferFragment transferFragment);
}
