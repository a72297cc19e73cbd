/*
 * Supplies a MessagingThreadFragment with its AmountFormatter. The provider is stored when the
 * object is built. injectMembers asks it for a value on each call and delegates the assignment to
 * the static injectAmountFormatter, which tests and other callers can also use with a formatter of
 * their own.
 */
package fr.solbera.transactions.detail.messagingThreads;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessagingThreadFragment_MembersInjector implements MembersInjector<MessagingThreadFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public MessagingThreadFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<MessagingThreadFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new MessagingThreadFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(MessagingThreadFragment instance) {
    // Each call takes a fresh get() result, so injecting twice replaces the field rather than
    // keeping the first value.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(MessagingThreadFragment instance,
      AmountFormatter amountFormatter) {
    // Direct assignment means the target field cannot be private.
    instance.amountFormatter = amountFormatter;
  }
}
