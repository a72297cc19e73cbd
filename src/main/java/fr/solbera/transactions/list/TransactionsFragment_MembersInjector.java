/*
 * Gives a TransactionsFragment its AmountFormatter. The provider comes in through the constructor
 * or create. Each injectMembers call takes one value from it and routes it through
 * injectAmountFormatter, a static setter that also accepts any formatter passed in directly.
 */
package fr.solbera.transactions.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionsFragment_MembersInjector implements MembersInjector<TransactionsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransactionsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransactionsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransactionsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionsFragment instance) {
    // get() runs once per call, and a later call replaces the field.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransactionsFragment instance,
      AmountFormatter amountFormatter) {
    // The field must be visible from this package for this write to compile.
    instance.amountFormatter = amountFormatter;
  }
}
