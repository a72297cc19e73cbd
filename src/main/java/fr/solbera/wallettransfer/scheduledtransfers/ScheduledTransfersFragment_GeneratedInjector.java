/*
 * Declares the single method through which ScheduledTransfersFragment receives its injected
 * members.
 */
package fr.solbera.wallettransfer.scheduledtransfers;

public interface ScheduledTransfersFragment_GeneratedInjector {
  void injectScheduledTransfersFragment(ScheduledTransfersFragment scheduledTransfersFragment);
}
