/*
 * Sets the AmountFormatter on a TransactionImputationsFragment, following Dagger's MembersInjector
 * contract. The constructor keeps a Provider. injectMembers calls its get() and passes the result
 * to the static injectAmountFormatter. Callers that already hold a formatter can call that setter
 * on their own.
 */
package fr.solbera.transactions.transactionimputations;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class TransactionImputationsFragment_MembersInjector implements MembersInjector<TransactionImputationsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TransactionImputationsFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TransactionImputationsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new TransactionImputationsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TransactionImputationsFragment instance) {
    // Each call asks the Provider again, so sharing of the formatter across fragments follows the
    // Provider's scoping.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TransactionImputationsFragment instance,
      AmountFormatter amountFormatter) {
    // Assigns the package-visible field directly, with no null check on either argument.
    instance.amountFormatter = amountFormatter;
  }
}
