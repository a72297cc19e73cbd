/*
 * Sets the amountFormatter field of an InvoicesFragment, taking a new value from the provider each
 * time injectMembers runs. The static setter writes the field directly and can be used on its own.
 */
package fr.solbera.invoices.invoices.list;

import dagger.MembersInjector;
import dagger.internal.Provider;

import fr.solbera.core.utils.AmountFormatter;

public final class InvoicesFragment_MembersInjector implements MembersInjector<InvoicesFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public InvoicesFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<InvoicesFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new InvoicesFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(InvoicesFragment instance) {
    // A new get on each injection; the provider decides whether the same formatter comes back.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(InvoicesFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
