/*
 * Supplies a PickTransactionFragment with its AmountFormatter through Dagger's MembersInjector
 * interface. create and the constructor only store the Provider. The work happens in
 * injectMembers, which pulls a formatter and routes it through injectAmountFormatter.
 */
package fr.solbera.transactions.picktransaction;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class PickTransactionFragment_MembersInjector implements MembersInjector<PickTransactionFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public PickTransactionFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<PickTransactionFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new PickTransactionFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(PickTransactionFragment instance) {
    // The formatter is fetched at injection time, not at construction, so each call may receive a
    // different instance depending on the Provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(PickTransactionFragment instance,
      AmountFormatter amountFormatter) {
    // A direct field write, so the fragment's amountFormatter cannot be private or final.
    instance.amountFormatter = amountFormatter;
  }
}
