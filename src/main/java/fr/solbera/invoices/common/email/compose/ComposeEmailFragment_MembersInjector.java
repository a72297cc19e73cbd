/*
 * Fills a ComposeEmailFragment's amountFormatter field: create wraps the provider in a new
 * injector, and injectMembers takes a formatter from it and assigns it via the static
 * injectAmountFormatter.
 */
package fr.solbera.invoices.common.email.compose;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

/**
 * A {@link MembersInjector} strategy for {@link ComposeEmailFragment} instances.
 */
public final class ComposeEmailFragment_MembersInjector implements MembersInjector<ComposeEmailFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public ComposeEmailFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<ComposeEmailFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new ComposeEmailFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(ComposeEmailFragment instance) {
    // The provider is consulted at every injection rather than once at construction.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(ComposeEmailFragment instance,
      AmountFormatter amountFormatter) {
    // Overwrites any formatter already set; null is assigned without a check.
    instance.amountFormatter = amountFormatter;
  }
}
