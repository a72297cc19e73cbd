/*
 * Sets a BankAccountsFragment's amountFormatter field. The stored Provider is queried afresh on
 * each injectMembers call, so whether fragments share one formatter depends on that provider; the
 * value then goes through the static injectAmountFormatter, which writes the field directly and so
 * needs it to be non-private.
 */
package fr.solbera.aggregation.bank.accounts;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class BankAccountsFragment_MembersInjector implements MembersInjector<BankAccountsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public BankAccountsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<BankAccountsFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new BankAccountsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(BankAccountsFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(BankAccountsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
