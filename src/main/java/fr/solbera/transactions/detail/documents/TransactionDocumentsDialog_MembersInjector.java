package fr.solbera.transactions.detail.documents;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionDocumentsDialog_MembersInjector implements a_2<TransactionDocumentsDialog> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransactionDocumentsDialog_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransactionDocumentsDialog> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new TransactionDocumentsDialog_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionDocumentsDialog instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and keeps no copy, so each
    // dialog gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Assigns the field directly, so amountFormatter in TransactionDocumentsDialog must stay
  // non-private and reachable from this package.
  public static void injectAmountFormatter(TransactionDocumentsDialog instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
