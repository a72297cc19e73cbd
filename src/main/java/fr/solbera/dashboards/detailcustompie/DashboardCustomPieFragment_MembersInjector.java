/*
 * Fills the amountFormatter field of a DashboardCustomPieFragment through Dagger. The constructor
 * or create() keeps the provider, and injectMembers asks it for an AmountFormatter and passes the
 * result to the static injectAmountFormatter, which performs the assignment.
 */
package fr.solbera.dashboards.detailcustompie;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DashboardCustomPieFragment_MembersInjector implements MembersInjector<DashboardCustomPieFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public DashboardCustomPieFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<DashboardCustomPieFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new DashboardCustomPieFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(DashboardCustomPieFragment instance) {
    // The provider is queried on each call, so caching is left to however that provider is bound.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Usable on its own to set the field, and stores even a null argument unchanged.
   */
  public static void injectAmountFormatter(DashboardCustomPieFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
