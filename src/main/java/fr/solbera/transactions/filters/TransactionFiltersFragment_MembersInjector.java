package fr.solbera.transactions.filters;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionFiltersFragment_MembersInjector implements a_2<TransactionFiltersFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransactionFiltersFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransactionFiltersFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new TransactionFiltersFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionFiltersFragment instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and keeps no copy, so each
    // fragment gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Assigns the field directly, so amountFormatter in TransactionFiltersFragment must stay
  // non-private and reachable from this package.
  public static void injectAmountFormatter(TransactionFiltersFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
