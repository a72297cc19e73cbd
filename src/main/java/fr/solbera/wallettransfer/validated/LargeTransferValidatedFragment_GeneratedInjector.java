/*
 * Declares the single method through which LargeTransferValidatedFragment receives its injected
 * members.
 */
package fr.solbera.wallettransfer.validated;

public interface LargeTransferValidatedFragment_GeneratedInjector {
  void injectLargeTransferValidatedFragment(
      LargeTransferValidatedFragment largeTransferValidatedFragment);
}
