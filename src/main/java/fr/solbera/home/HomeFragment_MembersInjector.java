/*
 * Fills two fields of a HomeFragment, an amount formatter and app preferences, by taking each one
 * from its provider when injectMembers runs.
 */
package fr.solbera.home;

import dagger.MembersInjector;

import fr.solbera.core.preference.AppSharedPreferences;
import fr.solbera.core.utils.AmountFormatter;

import dagger.internal.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<AmountFormatter> amountFormatterProvider;

  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public HomeFragment_MembersInjector(Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.amountFormatterProvider = amountFormatterProvider;
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  /**
   * Only forwards to the constructor. Neither call fetches anything, because the providers are
   * asked for values only during injection.
   */
  public static MembersInjector<HomeFragment> create(
      Provider<AmountFormatter> amountFormatterProvider,
      Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new HomeFragment_MembersInjector(amountFormatterProvider, appSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each call asks the providers again, so whether two fragments share an instance depends on
    // the providers. The formatter is set before the preferences.
    injectAmountFormatter(instance, amountFormatterProvider.get());
    injectAppSharedPreferences(instance, appSharedPreferencesProvider.get());
  }

  public static void injectAmountFormatter(HomeFragment instance,
      AmountFormatter amountFormatter) {
    // Writes the field directly, so HomeFragment must keep that field non-private and visible
    // within this package.
    instance.amountFormatter = amountFormatter;
  }

  public static void injectAppSharedPreferences(HomeFragment instance,
      AppSharedPreferences appSharedPreferences) {
    instance.appSharedPreferences = appSharedPreferences;
  }
}
