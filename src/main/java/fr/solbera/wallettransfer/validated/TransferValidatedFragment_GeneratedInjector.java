/*
 * Declares the single method through which TransferValidatedFragment receives its injected
 * members.
 */
package fr.solbera.wallettransfer.validated;

public interface TransferValidatedFragment_GeneratedInjector {
  void injectTransferValidatedFragment(TransferValidatedFragment transferValidatedFragment);
}
