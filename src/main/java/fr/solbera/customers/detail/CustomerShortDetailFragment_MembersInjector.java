/*
 * Supplies a CustomerShortDetailFragment with its AmountFormatter. The instance built by create
 * holds the provider, and injectMembers fetches one value from it per call before handing off to
 * injectAmountFormatter.
 */
package fr.solbera.customers.detail;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class CustomerShortDetailFragment_MembersInjector implements MembersInjector<CustomerShortDetailFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public CustomerShortDetailFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<CustomerShortDetailFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new CustomerShortDetailFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CustomerShortDetailFragment instance) {
    // The provider is queried at injection time, not at construction, so each injected fragment
    // gets whatever get returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(CustomerShortDetailFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
