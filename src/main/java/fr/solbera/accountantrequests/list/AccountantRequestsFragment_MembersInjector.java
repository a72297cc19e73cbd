/*
 * Fills the amountFormatter field of an AccountantRequestsFragment from a stored Provider.
 * injectMembers asks the provider for a formatter on every call and passes it to the static
 * injectAmountFormatter, which callers already holding a formatter can use directly; create is a
 * static shortcut for the constructor.
 */
package fr.solbera.accountantrequests.list;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class AccountantRequestsFragment_MembersInjector implements MembersInjector<AccountantRequestsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public AccountantRequestsFragment_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<AccountantRequestsFragment> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new AccountantRequestsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(AccountantRequestsFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(AccountantRequestsFragment instance,
      AmountFormatter amountFormatter) {
    // Direct field write, so the field cannot be private.
    instance.amountFormatter = amountFormatter;
  }
}
