/*
 * Fills the amountFormatter field of a DashboardsFragment through Dagger. The stored provider is
 * resolved in injectMembers, and the static injectAmountFormatter then writes the resulting
 * AmountFormatter into the fragment.
 */
package fr.solbera.dashboards.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DashboardsFragment_MembersInjector implements MembersInjector<DashboardsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public DashboardsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<DashboardsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new DashboardsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(DashboardsFragment instance) {
    // Resolves the provider on each call, so this class holds no AmountFormatter between
    // injections.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * The field is assigned directly with no null check, so it must not be private.
   */
  public static void injectAmountFormatter(DashboardsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
