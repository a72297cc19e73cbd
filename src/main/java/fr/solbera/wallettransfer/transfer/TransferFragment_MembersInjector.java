package fr.solbera.wallettransfer.transfer;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Writes amountFormatter straight into the fragment, so the field cannot be private while this
 * assignment compiles.
 */
public final class TransferFragment_MembersInjector implements a_2<TransferFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransferFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransferFragment> create(f<AmountFormatter> amountFormatterProvider) {
    return new TransferFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransferFragment instance) {
    // A fresh get() call is made each time members are injected.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransferFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
