/*
 * Sets the AmountFormatter on a TransferInitiationsFragment. The provider passed at construction
 * is queried on every injectMembers call, and the result is written into the fragment's
 * amountFormatter field.
 */
package fr.solbera.wallettransfer.transferInitiations.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class TransferInitiationsFragment_MembersInjector implements MembersInjector<TransferInitiationsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransferInitiationsFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransferInitiationsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransferInitiationsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransferInitiationsFragment instance) {
    // get runs per call, so whether fragments get the same formatter depends on the provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Static so a formatter can be set directly without a provider; the field must stay visible from
   * this package.
   */
  public static void injectAmountFormatter(TransferInitiationsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
