package fr.solbera.transactions.picktransaction;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import m5.f;

/**
 * Fills the amountFormatter field of PickTransactionFragment by direct assignment, so that field
 * cannot be private.
 */
public final class PickTransactionFragment_MembersInjector implements MembersInjector<PickTransactionFragment> {
  private final f<AmountFormatter> amountFormatterProvider;

  public PickTransactionFragment_MembersInjector(f<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<PickTransactionFragment> create(
      f<AmountFormatter> amountFormatterProvider) {
    return new PickTransactionFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(PickTransactionFragment instance) {
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(PickTransactionFragment instance,
      AmountFormatter amountFormatter) {
    // Overwrites any value already in the field; a null argument is stored as is.
    instance.amountFormatter = amountFormatter;
  }
}
