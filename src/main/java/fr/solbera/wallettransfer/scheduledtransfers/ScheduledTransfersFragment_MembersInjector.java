/*
 * Sets the AmountFormatter on a ScheduledTransfersFragment. The provider given at construction is
 * asked for a value on every injectMembers call, and that value is written straight into the
 * fragment's amountFormatter field.
 */
package fr.solbera.wallettransfer.scheduledtransfers;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class ScheduledTransfersFragment_MembersInjector implements MembersInjector<ScheduledTransfersFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public ScheduledTransfersFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<ScheduledTransfersFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new ScheduledTransfersFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(ScheduledTransfersFragment instance) {
    // get runs on each call, so whether fragments share one formatter is decided by the provider,
    // not here.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Static so a formatter can be set without any provider; it writes the field directly, so the
   * field must stay visible from this package.
   */
  public static void injectAmountFormatter(ScheduledTransfersFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
