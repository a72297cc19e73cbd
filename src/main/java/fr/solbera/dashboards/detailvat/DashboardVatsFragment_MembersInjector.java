/*
 * Sets the amountFormatter field of a DashboardVatsFragment through Dagger. A Provider of
 * AmountFormatter is held from construction, and injectMembers resolves it and passes the result
 * to the static injectAmountFormatter, which assigns the field.
 */
package fr.solbera.dashboards.detailvat;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DashboardVatsFragment_MembersInjector implements MembersInjector<DashboardVatsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public DashboardVatsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<DashboardVatsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new DashboardVatsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(DashboardVatsFragment instance) {
    // The provider is called anew on every injection, so this class keeps no formatter of its own.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * The assignment has no null check and needs the field to be reachable from this package.
   */
  public static void injectAmountFormatter(DashboardVatsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
