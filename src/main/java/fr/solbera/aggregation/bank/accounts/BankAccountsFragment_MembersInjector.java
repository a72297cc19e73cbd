package fr.solbera.aggregation.bank.accounts;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

public final class BankAccountsFragment_MembersInjector implements a_2<BankAccountsFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public BankAccountsFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<BankAccountsFragment> create(f<AmountFormatter> amountFormatterProvider) {
    return new BankAccountsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(BankAccountsFragment instance) {
    // get() is called once per injectMembers call, so each fragment receives whatever the provider
    // returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Assigns the field directly, so amountFormatter must stay non-private and visible in this
   * package.
   */
  public static void injectAmountFormatter(BankAccountsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
