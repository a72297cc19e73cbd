/*
 * Fills the amountFormatter field of a PickDocumentFragment under Dagger's MembersInjector
 * contract. The Provider is captured once at construction. Each injectMembers call draws a
 * formatter from it and hands that formatter to the static setter.
 */
package fr.solbera.transactions.pickdocument;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class PickDocumentFragment_MembersInjector implements MembersInjector<PickDocumentFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public PickDocumentFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<PickDocumentFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new PickDocumentFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(PickDocumentFragment instance) {
    // get() runs on every call, so the Provider's binding decides whether separate fragments share
    // one formatter or each get a new one.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(PickDocumentFragment instance,
      AmountFormatter amountFormatter) {
    // Writes the field directly, so amountFormatter must stay visible to this package rather than
    // private.
    instance.amountFormatter = amountFormatter;
  }
}
