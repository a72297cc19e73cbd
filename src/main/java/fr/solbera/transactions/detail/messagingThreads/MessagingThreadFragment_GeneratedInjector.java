/*
 * Declares the one method through which a MessagingThreadFragment receives its members.
 */
package fr.solbera.transactions.detail.messagingThreads;

public interface MessagingThreadFragment_GeneratedInjector {
  void injectMessagingThreadFragment(MessagingThreadFragment messagingThreadFragment);
}
