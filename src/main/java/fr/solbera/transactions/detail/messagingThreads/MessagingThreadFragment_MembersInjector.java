package fr.solbera.transactions.detail.messagingThreads;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingThreadFragment_MembersInjector implements a_2<MessagingThreadFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public MessagingThreadFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<MessagingThreadFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new MessagingThreadFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(MessagingThreadFragment instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and keeps no copy, so each
    // fragment gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Assigns the field directly, so amountFormatter in MessagingThreadFragment must stay
  // non-private and reachable from this package.
  public static void injectAmountFormatter(MessagingThreadFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
