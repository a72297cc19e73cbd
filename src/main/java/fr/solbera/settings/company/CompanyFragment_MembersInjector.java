/*
 * Fills the amountFormatter field of a CompanyFragment from the Provider given at construction.
 * injectMembers asks that provider for a value on every call and hands it to the static
 * injectAmountFormatter, which can also be called on its own with a ready formatter.
 */
package fr.solbera.settings.company;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class CompanyFragment_MembersInjector implements MembersInjector<CompanyFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public CompanyFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<CompanyFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new CompanyFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(CompanyFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(CompanyFragment instance,
      AmountFormatter amountFormatter) {
    // This is a direct field write, so the field must not be private in CompanyFragment.
    instance.amountFormatter = amountFormatter;
  }
}
