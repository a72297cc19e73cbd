/*
 * Fills the fragment's amountFormatter field under Dagger's MembersInjector contract. create wraps
 * a provider. Each injectMembers call then takes one value from that provider and assigns it
 * through the static helper.
 */
package fr.solbera.wallet.limit.create.amount;

import dagger.MembersInjector;
import dagger.internal.Provider;

import fr.solbera.core.utils.AmountFormatter;

public final class CreateVirtualCardLimitAmountFragment_MembersInjector implements MembersInjector<CreateVirtualCardLimitAmountFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public CreateVirtualCardLimitAmountFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<CreateVirtualCardLimitAmountFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new CreateVirtualCardLimitAmountFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CreateVirtualCardLimitAmountFragment instance) {
    // The provider is asked on every call, so whether the fragment gets a shared or a fresh
    // formatter depends on that provider's scope.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * This helper is static so callers that already hold a formatter can assign it without a
   * provider.
   */
  public static void injectAmountFormatter(CreateVirtualCardLimitAmountFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
