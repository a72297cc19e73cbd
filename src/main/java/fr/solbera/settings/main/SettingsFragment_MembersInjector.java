/*
 * Fills the amountFormatter field of a SettingsFragment with Dagger. injectMembers fetches a
 * formatter from the held provider and assigns it through the static injectAmountFormatter.
 */
package fr.solbera.settings.main;

import dagger.MembersInjector;

import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  public SettingsFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<AmountFormatter> amountFormatterProvider) {
    return new SettingsFragment_MembersInjector(amountFormatterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The provider is asked again on each call, so every injected fragment gets whatever instance
    // it currently supplies.
    injectAmountFormatter(instance, amountFormatterProvider.get());
  }

  public static void injectAmountFormatter(SettingsFragment instance,
      AmountFormatter amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}
