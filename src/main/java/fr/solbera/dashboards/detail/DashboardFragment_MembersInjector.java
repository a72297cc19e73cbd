/*
 * Fills the amountFormatter field of a DashboardFragment from a Dagger Provider. The provider is
 * stored once at construction, and injectMembers pulls an AmountFormatter from it and passes it to
 * the static injectAmountFormatter, which writes the field.
 */
package fr.solbera.dashboards.detail;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public DashboardFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new DashboardFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // Calls get() on each injection, so every fragment gets whatever instance the provider returns
    // at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Assigns directly with no null check, which requires the field to be non-private and visible
   * within this package.
   */
  public static void injectAmountFormatter(DashboardFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
