package fr.solbera.transactions.list;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionsFragment_MembersInjector implements a_2<TransactionsFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransactionsFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransactionsFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new TransactionsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionsFragment instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and caches nothing, so each
    // fragment gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Writes the field directly, so amountFormatter in TransactionsFragment must stay non-private
  // and visible from this package.
  public static void injectAmountFormatter(TransactionsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
