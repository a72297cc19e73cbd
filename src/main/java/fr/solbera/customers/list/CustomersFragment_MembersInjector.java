/*
 * Injects an AmountFormatter into the amountFormater field of a CustomersFragment. The value comes
 * from the provider given to create or to the constructor, each time injectMembers runs.
 */
package fr.solbera.customers.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class CustomersFragment_MembersInjector implements MembersInjector<CustomersFragment> {
  private final Provider<AmountFormatter> amountFormaterProvider;

  public CustomersFragment_MembersInjector(Provider<AmountFormatter> amountFormaterProvider) {
    this.amountFormaterProvider = amountFormaterProvider;
  }

  public static MembersInjector<CustomersFragment> create(
      Provider<AmountFormatter> amountFormaterProvider) {
    return new CustomersFragment_MembersInjector(amountFormaterProvider);
  }

  @Override
  public void injectMembers(CustomersFragment instance) {
    injectAmountFormater(instance, amountFormaterProvider.get());
  }

  /**
   * Can be called on its own with a formatter already in hand; it only assigns the field and
   * returns.
   */
  public static void injectAmountFormater(CustomersFragment instance,
      AmountFormatter amountFormater) {
    instance.amountFormater = amountFormater;
  }
}
