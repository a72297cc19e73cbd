/*
 * Dagger factory for AmountFormatter: get asks the AppSharedPreferences provider for a value and
 * passes it to a new formatter, so each call yields a fresh formatter. Whether the preferences
 * object is shared depends on that provider. create and newInstance offer the same steps with or
 * without a provider.
 */
package fr.solbera.core.utils;

import fr.solbera.core.preference.AppSharedPreferences;

import dagger.internal.Provider;

public final class AmountFormatter_Factory implements dagger.internal.Factory<AmountFormatter> {
  private final Provider<AppSharedPreferences> appSharedPreferencesProvider;

  public AmountFormatter_Factory(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    this.appSharedPreferencesProvider = appSharedPreferencesProvider;
  }

  @Override
  public AmountFormatter get() {
    return newInstance(appSharedPreferencesProvider.get());
  }

  public static AmountFormatter_Factory create(Provider<AppSharedPreferences> appSharedPreferencesProvider) {
    return new AmountFormatter_Factory(appSharedPreferencesProvider);
  }

  public static AmountFormatter newInstance(AppSharedPreferences preferences) {
    return new AmountFormatter(preferences);
  }
}
