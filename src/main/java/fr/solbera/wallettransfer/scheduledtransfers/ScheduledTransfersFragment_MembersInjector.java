package fr.solbera.wallettransfer.scheduledtransfers;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Assigns amountFormatter directly, so that field must stay visible from this package and not be
 * private.
 */
public final class ScheduledTransfersFragment_MembersInjector implements a_2<ScheduledTransfersFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public ScheduledTransfersFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<ScheduledTransfersFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new ScheduledTransfersFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(ScheduledTransfersFragment instance) {
    // get() runs on every injection rather than once at construction.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(ScheduledTransfersFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
