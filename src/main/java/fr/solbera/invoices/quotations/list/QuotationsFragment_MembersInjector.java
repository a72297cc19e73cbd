/*
 * Sets the amountFormatter field of a QuotationsFragment, asking the provider for a value each
 * time injectMembers runs. The static setter writes the field directly and can be used without an
 * injector instance.
 */
package fr.solbera.invoices.quotations.list;

import dagger.MembersInjector;
import dagger.internal.Provider;

import fr.solbera.core.utils.AmountFormatter;

public final class QuotationsFragment_MembersInjector implements MembersInjector<QuotationsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public QuotationsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<QuotationsFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new QuotationsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(QuotationsFragment instance) {
    // Each injection calls get again, so sharing of the formatter depends on the provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(QuotationsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
