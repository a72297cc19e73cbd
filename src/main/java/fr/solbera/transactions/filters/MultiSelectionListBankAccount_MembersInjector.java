/*
 * Assigns the AmountFormatter of a MultiSelectionListBankAccount view. The provider is held from
 * construction. injectMembers pulls a value from it on each call and passes that value to the
 * static injectAmountFormatter, which also serves callers that already hold a formatter and need
 * no provider.
 */
package fr.solbera.transactions.filters;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MultiSelectionListBankAccount_MembersInjector implements MembersInjector<MultiSelectionListBankAccount> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public MultiSelectionListBankAccount_MembersInjector(
      Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<MultiSelectionListBankAccount> create(
      Provider<AmountFormatter> amountFormatterProvider) {
    return new MultiSelectionListBankAccount_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(MultiSelectionListBankAccount instance) {
    // A formatter is fetched anew on every call, so repeated injection overwrites the previous
    // value.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(MultiSelectionListBankAccount instance,
      AmountFormatter amountFormatter) {
    // This is a direct write to a package-visible field with no null check.
    instance.amountFormatter = amountFormatter;
  }
}
