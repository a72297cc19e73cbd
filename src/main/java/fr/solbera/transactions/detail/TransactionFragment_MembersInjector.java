/*
 * Fills the amountFormatter field of a TransactionFragment. The constructor or create stores a
 * provider, and each injectMembers call takes one AmountFormatter from it and passes it to the
 * static injectAmountFormatter, which can also be called directly with a ready value.
 */
package fr.solbera.transactions.detail;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionFragment_MembersInjector implements MembersInjector<TransactionFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransactionFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransactionFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransactionFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionFragment instance) {
    // Calls get() once per call, so a second injection overwrites the field with whatever the
    // provider returns then.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransactionFragment instance,
      AmountFormatter amountFormatter) {
    // This is a plain field write with no null check, so the field must be visible from this
    // package.
    instance.amountFormatter = amountFormatter;
  }
}
