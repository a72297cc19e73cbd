/*
 * Injects a MessagingThreadsFragment's amountFormatter field. create and the constructor only
 * store the provider. The value is fetched when injectMembers runs, then written by
 * injectAmountFormatter, which callers may also invoke directly to set the field without any
 * provider.
 */
package fr.solbera.transactions.detail.messagingThreads;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingThreadsFragment_MembersInjector implements MembersInjector<MessagingThreadsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public MessagingThreadsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<MessagingThreadsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new MessagingThreadsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(MessagingThreadsFragment instance) {
    // The provider is queried at injection time, so its binding must resolve by then, not at
    // construction.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(MessagingThreadsFragment instance,
      AmountFormatter amountFormatter) {
    // Null is written unchanged because there is no check.
    instance.amountFormatter = amountFormatter;
  }
}
