/*
 * Declares the one method through which a MessagingThreadsFragment receives its members.
 */
package fr.solbera.transactions.detail.messagingThreads;

public interface MessagingThreadsFragment_GeneratedInjector {
  void injectMessagingThreadsFragment(MessagingThreadsFragment messagingThreadsFragment);
}
