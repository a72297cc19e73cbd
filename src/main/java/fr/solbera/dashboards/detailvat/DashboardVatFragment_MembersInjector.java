/*
 * Sets the amountFormatter field of a DashboardVatFragment through Dagger. The provider given to
 * the constructor or create() is kept, and injectMembers takes one AmountFormatter from it and
 * hands it to the static injectAmountFormatter.
 */
package fr.solbera.dashboards.detailvat;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DashboardVatFragment_MembersInjector implements MembersInjector<DashboardVatFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public DashboardVatFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<DashboardVatFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new DashboardVatFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(DashboardVatFragment instance) {
    // A fresh get() happens for each fragment injected, and nothing is cached in this class.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Writes the field directly, so it cannot be private, and a null value is stored without
   * complaint.
   */
  public static void injectAmountFormatter(DashboardVatFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
