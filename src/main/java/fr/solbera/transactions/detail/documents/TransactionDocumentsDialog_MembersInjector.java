/*
 * Sets the amountFormatter field of a TransactionDocumentsDialog. The provider is kept from
 * construction or create, and injectMembers reads it on every call and forwards the result to
 * injectAmountFormatter. Callers that already hold a formatter can skip the provider and call the
 * static method.
 */
package fr.solbera.transactions.detail.documents;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TransactionDocumentsDialog_MembersInjector implements MembersInjector<TransactionDocumentsDialog> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransactionDocumentsDialog_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransactionDocumentsDialog> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransactionDocumentsDialog_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionDocumentsDialog instance) {
    // Provider.get() runs each time this is called, not once at construction.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransactionDocumentsDialog instance,
      AmountFormatter amountFormatter) {
    // A null formatter is stored as is, because nothing here checks it.
    instance.amountFormatter = amountFormatter;
  }
}
