/*
 * Sets the AmountFormatter on a TransferFragment: each injectMembers call asks the stored provider
 * for a value and writes it into the fragment's amountFormatter field.
 */
package fr.solbera.wallettransfer.transfer;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class TransferFragment_MembersInjector implements MembersInjector<TransferFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransferFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransferFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new TransferFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransferFragment instance) {
    // A fresh get on each call; any sharing of the formatter is up to the provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Static so a formatter can be set directly without a provider; the field must stay visible from
   * this package.
   */
  public static void injectAmountFormatter(TransferFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
