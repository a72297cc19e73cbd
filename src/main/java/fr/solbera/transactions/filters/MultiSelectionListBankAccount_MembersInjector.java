package fr.solbera.transactions.filters;

import a5.a_2;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiSelectionListBankAccount_MembersInjector implements a_2<MultiSelectionListBankAccount> {
  private final f<AmountFormatter> amountFormatterProvider;

  public MultiSelectionListBankAccount_MembersInjector(
      f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static a_2<MultiSelectionListBankAccount> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new MultiSelectionListBankAccount_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(MultiSelectionListBankAccount instance) {
    // Calls amountFormatterProvider.get() on every injectMembers call and keeps no copy, so each
    // view gets whatever the provider returns at that moment.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  // Assigns the field directly, so amountFormatter in MultiSelectionListBankAccount must stay
  // non-private and reachable from this package.
  public static void injectAmountFormatter(MultiSelectionListBankAccount instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
