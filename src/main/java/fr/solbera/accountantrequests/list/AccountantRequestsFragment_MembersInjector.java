package fr.solbera.accountantrequests.list;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

public final class AccountantRequestsFragment_MembersInjector implements a_2<AccountantRequestsFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public AccountantRequestsFragment_MembersInjector(
      f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<AccountantRequestsFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new AccountantRequestsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(AccountantRequestsFragment instance) {
    // get() is called once per injectMembers call, so each fragment receives whatever the provider
    // returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  /**
   * Assigns the field directly, so amountFormatter on the fragment must stay non-private and
   * visible in this package.
   */
  public static void injectAmountFormatter(AccountantRequestsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
