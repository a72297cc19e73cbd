/*
 * Fills the fragment's amountFormatter field under Dagger's MembersInjector contract. create wraps
 * a provider. Each injectMembers call takes one value from it and assigns it through the static
 * helper.
 */
package fr.solbera.wallet.limit.manage;

import dagger.MembersInjector;
import dagger.internal.Provider;

import fr.solbera.core.utils.AmountFormatter;

public final class ManageCardLimitFragment_MembersInjector implements MembersInjector<ManageCardLimitFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public ManageCardLimitFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<ManageCardLimitFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new ManageCardLimitFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(ManageCardLimitFragment instance) {
    // The provider is queried on each call, so its scope decides whether fragments share one
    // formatter.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * This helper is static so a formatter already in hand can be assigned without a provider.
   */
  public static void injectAmountFormatter(ManageCardLimitFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
