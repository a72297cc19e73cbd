/*
 * Gives a TagListFragment its AmountFormatter through Dagger's MembersInjector interface. The
 * Provider is held from construction. On each injectMembers call it supplies a formatter, which
 * the static setter stores in the fragment's field.
 */
package fr.solbera.transactions.transactiontags;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class TagListFragment_MembersInjector implements MembersInjector<TagListFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public TagListFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<TagListFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new TagListFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(TagListFragment instance) {
    // get() is called per injection, so whether fragments share a formatter depends on the
    // Provider.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(TagListFragment instance,
      AmountFormatter amountFormatter) {
    // Requires amountFormatter to be reachable from this package, because it is set by plain
    // assignment.
    instance.amountFormatter = amountFormatter;
  }
}
