package fr.solbera.transactions.detail;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionFragment_MembersInjector implements a_2<TransactionFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransactionFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransactionFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new TransactionFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionFragment instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and caches nothing, so each
    // instance gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Writes the field directly, so amountFormatter in TransactionFragment must stay non-private and
  // visible from this package.
  public static void injectAmountFormatter(TransactionFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
