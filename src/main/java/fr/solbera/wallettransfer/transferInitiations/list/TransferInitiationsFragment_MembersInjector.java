package fr.solbera.wallettransfer.transferInitiations.list;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Sets amountFormatter by direct field assignment, which requires that field to be accessible
 * within this package.
 */
public final class TransferInitiationsFragment_MembersInjector implements a_2<TransferInitiationsFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public TransferInitiationsFragment_MembersInjector(
      f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<TransferInitiationsFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new TransferInitiationsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransferInitiationsFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Static, so a caller can set the field without holding an injector instance.
   */
  public static void injectAmountFormatter(TransferInitiationsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
