/*
 * Fills a SalaryFragment's amountFormatter field: the provider is stored once at construction, and
 * each injectMembers call takes a formatter from it and writes it through the static setter.
 */
package fr.solbera.home.salary;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

/**
 * A {@link MembersInjector} strategy for {@link SalaryFragment} instances.
 */
public final class SalaryFragment_MembersInjector implements MembersInjector<SalaryFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public SalaryFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<SalaryFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new SalaryFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(SalaryFragment instance) {
    // Asks the provider anew on every call; whether instances are shared depends on that provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(SalaryFragment instance, AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
