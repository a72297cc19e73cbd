/*
 * Populates the amountFormatter field of a TransactionFiltersFragment. The provider is only stored
 * until injectMembers runs. Then one get() result is handed to injectAmountFormatter, the static
 * setter that callers can also use directly when they bring their own formatter.
 */
package fr.solbera.transactions.filters;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionFiltersFragment_MembersInjector implements MembersInjector<TransactionFiltersFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransactionFiltersFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransactionFiltersFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransactionFiltersFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionFiltersFragment instance) {
    // The provider must be able to supply a value when this runs, since nothing is fetched
    // earlier.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransactionFiltersFragment instance,
      AmountFormatter amountFormatter) {
    // The value is assigned without a check, so null passes through.
    instance.amountFormatter = amountFormatter;
  }
}
