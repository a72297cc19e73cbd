/*
 * Fills the amountFormatter field of a CustomerDetailFragment from a Provider of AmountFormatter.
 * Each injectMembers call asks the stored provider for a value and passes it to the static setter.
 */
package fr.solbera.customers.detail;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class CustomerDetailFragment_MembersInjector implements MembersInjector<CustomerDetailFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public CustomerDetailFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<CustomerDetailFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new CustomerDetailFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CustomerDetailFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(CustomerDetailFragment instance,
      AmountFormatter amountFormatter) {
    // Plain field write with no null check, so a null formatter is stored as is.
    instance.amountFormatter = amountFormatter;
  }
}
