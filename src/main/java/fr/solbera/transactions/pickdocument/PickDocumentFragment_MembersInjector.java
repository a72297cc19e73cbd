package fr.solbera.transactions.pickdocument;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Sets amountFormatter on a PickDocumentFragment. That field is assigned directly, so it must stay
 * reachable from this package.
 */
public final class PickDocumentFragment_MembersInjector implements MembersInjector<PickDocumentFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public PickDocumentFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<PickDocumentFragment> create(f<AmountFormatter> amountFormatterProvider) {
    return new PickDocumentFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(PickDocumentFragment instance) {
    // Reads the holder once per call to injectMembers.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(PickDocumentFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
