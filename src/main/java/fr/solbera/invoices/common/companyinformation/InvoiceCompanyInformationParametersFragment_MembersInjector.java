/*
 * Fills an InvoiceCompanyInformationParametersFragment's amountFormatter field: the provider is
 * kept from construction, and every injectMembers call takes one formatter from it and hands it to
 * the static injectAmountFormatter.
 */
package fr.solbera.invoices.common.companyinformation;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

/**
 * A {@link MembersInjector} strategy for {@link InvoiceCompanyInformationParametersFragment}
 * instances.
 */
public final class InvoiceCompanyInformationParametersFragment_MembersInjector implements MembersInjector<InvoiceCompanyInformationParametersFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public InvoiceCompanyInformationParametersFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<InvoiceCompanyInformationParametersFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new InvoiceCompanyInformationParametersFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(InvoiceCompanyInformationParametersFragment instance) {
    // The provider is asked on every call; whether repeated injections get one shared formatter
    // depends on it.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(InvoiceCompanyInformationParametersFragment instance,
      AmountFormatter amountFormatter) {
    // Plain field write, so the field cannot be private; a null formatter is stored unchanged.
    instance.amountFormatter = amountFormatter;
  }
}
